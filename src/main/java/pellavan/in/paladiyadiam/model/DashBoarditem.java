package pellavan.in.paladiyadiam.model;

/**
 * One entry of a menu list: the id handed back on click, the text shown, and the glyph drawn with
 * the icon font.
 */
public class DashBoarditem {

    private String ID;
    private String itenname;
    private String imgfont;

    public DashBoarditem(String ID, String itenname, String imgfont) {
        this.ID = ID;
        this.itenname = itenname;
        this.imgfont = imgfont;
    }

    /**
     * Returns the very String given to the constructor, not a copy: MainActivity.setselectedmenu
     * compares it with == against its literals, which holds only for the same interned literal.
     */
    public String getID() {
        return ID;
    }

    public String getItenname() {
        return itenname;
    }

    public String getImgfont() {
        return imgfont;
    }
}
