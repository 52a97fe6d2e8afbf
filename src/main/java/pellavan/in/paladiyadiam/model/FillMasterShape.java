/*
 * Selectable tree node for shapes with name, code and carat-ratio strings, a selected flag, a
 * selection counter and a list of child FillMasterShape nodes; unset strings read back as their
 * upper-case field names.
 */
package pellavan.in.paladiyadiam.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FillMasterShape implements Serializable {

    private String name = "NAME";
    private String code = "CODE";
    private String carat_ratio = "CARAT_RATIO";
    private boolean selection = false;
    private int selection_count = 0;
    private ArrayList<FillMasterShape> childList = new ArrayList<FillMasterShape>();

    /**
     * Leaves every field at its default: "NAME", "CODE", "CARAT_RATIO", false, 0 and an empty
     * child list.
     */
    public FillMasterShape() {
        super();
    }

    /**
     * Takes the name first and then the code, the opposite of FillMaster(code, name); swapping the
     * two String arguments compiles silently.
     */
    public FillMasterShape(String name, String code) {
        super();
        this.name = name;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCaratRatio() {
        return carat_ratio;
    }

    public void setCaratRatio(String caratRatio) {
        this.carat_ratio = caratRatio;
    }

    // set and get selection
    public boolean getSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }

    public int getSelectionCount() {
        return selection_count;
    }

    public void setSelectionCount(int selection_count) {
        this.selection_count = selection_count;
    }

    /**
     * Returns the stored list itself, so adding to it changes this node's children directly.
     */
    public ArrayList<FillMasterShape> getChildItemsList() {
        return childList;
    }

    public void setChildItemsList(ArrayList<FillMasterShape> list) {
        this.childList = list;
    }
}
