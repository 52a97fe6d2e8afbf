/*
 * Represents a selectable code and name entry with an optional extension number and a selection
 * flag, holding plain values set through constructors or setters.
 */
package pellavan.in.paladiyadiam.model;

import java.io.Serializable;

public class RegistrationFillData implements Serializable {
    /**
     * The no-argument constructor starts all three strings as empty, and the other constructors
     * also leave CON_EXTNO empty, so it only gets a value through setCON_EXTNO.
     */
    private String CODE, NAME,CON_EXTNO;
    private boolean selection;

    public RegistrationFillData() {
        CODE = "";
        NAME = "";
        CON_EXTNO = "";
        selection = false;
    }

    public RegistrationFillData(String CODE, String NAME) {
        this.CODE = "";
        this.NAME = "";
        CON_EXTNO = "";
        // These assignments overwrite the empty defaults just set, so passing null here leaves
        // CODE or NAME null.
        this.CODE = CODE;
        this.NAME = NAME;
        selection = false;
    }

    public RegistrationFillData(String CODE, String NAME, boolean selection) {
        this.CODE = "";
        this.NAME = "";
        CON_EXTNO = "";
        this.CODE = CODE;
        this.NAME = NAME;
        this.selection = selection;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getCON_EXTNO() {
        return CON_EXTNO;
    }

    public void setCON_EXTNO(String CON_EXTNO) {
        this.CON_EXTNO = CON_EXTNO;
    }

    public boolean getSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
