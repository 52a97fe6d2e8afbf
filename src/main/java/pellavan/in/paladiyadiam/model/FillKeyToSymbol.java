/*
 * Node of a selectable tree with name, code and carat-ratio strings, a selected flag, a selection
 * counter and a list of child nodes of the same type. The constructor sets only the name, and the
 * other fields keep their defaults until their setters run.
 */
package pellavan.in.paladiyadiam.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FillKeyToSymbol implements Serializable {

    /**
     * Unset string fields default to their own upper-case names, so a getter returns that text
     * rather than null.
     */
    private String name = "NAME";
    private String code = "CODE";
    private String carat_ratio = "CARAT_RATIO";
    private boolean selection = false;
    private int selection_count = 0;
    /**
     * Starts empty, so getChildItemsList returns null only after setChildItemsList(null); the
     * setter keeps the passed list, not a copy.
     */
    private ArrayList<FillKeyToSymbol> childList = new ArrayList<FillKeyToSymbol>();

    public FillKeyToSymbol(String name) {
        this.name = name;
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

    /**
     * The counter is not tied to the selected flag or to the children; no method here updates it
     * from either.
     */
    public int getSelectionCount() {
        return selection_count;
    }

    public void setSelectionCount(int selection_count) {
        this.selection_count = selection_count;
    }

    public ArrayList<FillKeyToSymbol> getChildItemsList() {
        return childList;
    }

    public void setChildItemsList(ArrayList<FillKeyToSymbol> list) {
        this.childList = list;
    }
}
