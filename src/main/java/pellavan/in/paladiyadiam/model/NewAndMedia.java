/*
 * Plain holder for one news item's title, description, date and image strings, with no JSON
 * annotations; a default Gson maps it by field names such as News_Title, not by the camel-case
 * accessor names.
 */
package pellavan.in.paladiyadiam.model;

import java.io.Serializable;

public class NewAndMedia implements Serializable {

    private String News_Title ;
    private String News_Desc ;
    /**
     * The date is held as text, and no format is enforced.
     */
    private String News_Date;
    private String News_Image;

    public String getNewsTitle() {
        return News_Title;
    }

    public void setNewsTitle(String newsTitle) {
        this.News_Title = newsTitle;
    }

    public String getNewsDesc() {
        return News_Desc;
    }

    public void setNewsDesc(String newsDesc) {
        this.News_Desc = newsDesc;
    }

    public String getNewsDate() {
        return News_Date;
    }

    public void setNewsDate(String newsDate) {
        this.News_Date = newsDate;
    }

    public String getNewsImage() {
        return News_Image;
    }

    public void setNewsImage(String newsImage) {
        this.News_Image = newsImage;
    }

}
