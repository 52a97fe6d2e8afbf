/*
 * Selectable tree node with a name, code and carat ratio plus three further code/name pairs (TIN,
 * TBIN, TOIN), a selected flag, a selection counter and a list of child FillMaster nodes. The
 * three constructors set the code and name, and optionally the flag. Every other field keeps its
 * default text until its setter runs.
 */
package pellavan.in.paladiyadiam.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FillMaster implements Serializable {

    /**
     * Each string defaults to its own upper-case name, so an unset value reads back as that text;
     * for example, getTIN_CODE() returns "TIN_CODE".
     */
    private String name = "NAME";
    private String code = "CODE";
    private String carat_ratio = "CARAT_RATIO";
    private String TIN_CODE = "TIN_CODE";
    private String TIN_NAME = "TIN_NAME";
    private String TBIN_CODE = "TBIN_CODE";
    private String TBIN_NAME = "TBIN_NAME";
    private String TOIN_CODE = "TOIN_CODE";
    private String TOIN_NAME = "TOIN_NAME";
    private boolean selection = false;
    private int selection_count = 0;
    /**
     * Starts empty, so getChildItemsList returns null only after setChildItemsList(null); the
     * setter keeps the passed list, not a copy.
     */
    private ArrayList<FillMaster> childList = new ArrayList<FillMaster>();

    /**
     * Leaves every field at its default, so getCode() returns "CODE" and getName() returns "NAME".
     */
    public FillMaster() {
        super();
    }

    /**
     * Argument order is code then name, the reverse of FillMasterShape(name, code); both are
     * Strings, so swapping them still compiles.
     */
    public FillMaster(String code, String name) {
        super();
        this.code = code;
        this.name = name;
    }

    /**
     * Sets the flag only; the selection counter stays 0.
     */
    public FillMaster(String code, String name, boolean selection) {
        super();
        this.code = code;
        this.name = name;
        this.selection = selection;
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

    /**
     * Each code/name pair is independent: setting TIN_CODE leaves TIN_NAME unchanged.
     */
    public String getTIN_CODE() {
        return TIN_CODE;
    }

    public void setTIN_CODE(String code) {
        this.TIN_CODE = code;
    }

    public String getTIN_NAME() {
        return TIN_NAME;
    }

    public void setTIN_NAME(String name) {
        this.TIN_NAME = name;
    }

    public String getTBIN_CODE() {
        return TBIN_CODE;
    }

    public void setTBIN_CODE(String code) {
        this.TBIN_CODE = code;
    }

    public String getTBIN_NAME() {
        return TBIN_NAME;
    }

    public void setTBIN_NAME(String name) {
        this.TBIN_NAME = name;
    }

    public String getTOIN_CODE() {
        return TOIN_CODE;
    }

    public void setTOIN_CODE(String code) {
        this.TOIN_CODE = code;
    }

    public String getTOIN_NAME() {
        return TOIN_NAME;
    }

    public void setTOIN_NAME(String name) {
        this.TOIN_NAME = name;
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

    public ArrayList<FillMaster> getChildItemsList() {
        return childList;
    }

    public void setChildItemsList(ArrayList<FillMaster> list) {
        this.childList = list;
    }
}
