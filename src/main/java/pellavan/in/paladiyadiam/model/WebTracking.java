/*
 * Holds a tracking-log response as Gson maps it from JSON: a success flag and a list of Result
 * entries, each recording an id, a track type and description, a creator, a creation date, an IP
 * address and a browser. Every value, dates included, is kept as a raw String with no parsing or
 * checking. Both the wrapper and its entries are Serializable.
 */
package pellavan.in.paladiyadiam.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class WebTracking implements Serializable {

    private final static long serialVersionUID = -755852710231193218L;
    @SerializedName("Success")
    @Expose
    private String success;
    /**
     * Stays null when the response has no "Result" key, so callers need a null check before
     * iterating.
     */
    @SerializedName("Result")
    @Expose
    private ArrayList<Result> result = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public ArrayList<Result> getResult() {
        return result;
    }

    public void setResult(ArrayList<Result> result) {
        this.result = result;
    }

    /**
     * As a non-static inner class, a serialized Result also writes the enclosing WebTracking
     * through its hidden outer reference.
     */
    public class Result implements Serializable {

        private final static long serialVersionUID = 292365702114714052L;
        @SerializedName("ID")
        @Expose
        private String iD;
        @SerializedName("TRACK_TYPE")
        @Expose
        private String tRACKTYPE;
        @SerializedName("TRACK_DESC")
        @Expose
        private String tRACKDESC;
        @SerializedName("CREATED_BY")
        @Expose
        private String cREATEDBY;
        @SerializedName("CREATED_DATE")
        @Expose
        private String cREATEDDATE;
        @SerializedName("IP")
        @Expose
        private String iP;
        @SerializedName("BROWSER")
        @Expose
        private String bROWSER;
        /**
         * Kept alongside CREATED_DATE as a separate string; both are copied from the response as
         * they are, and neither is derived from the other here.
         */
        @SerializedName("CREATED_DATE_ORD")
        @Expose
        private String cREATEDDATEORD;

        public String getID() {
            return iD;
        }

        public void setID(String iD) {
            this.iD = iD;
        }

        public String getTRACKTYPE() {
            return tRACKTYPE;
        }

        public void setTRACKTYPE(String tRACKTYPE) {
            this.tRACKTYPE = tRACKTYPE;
        }

        public String getTRACKDESC() {
            return tRACKDESC;
        }

        public void setTRACKDESC(String tRACKDESC) {
            this.tRACKDESC = tRACKDESC;
        }

        public String getCREATEDBY() {
            return cREATEDBY;
        }

        public void setCREATEDBY(String cREATEDBY) {
            this.cREATEDBY = cREATEDBY;
        }

        public String getCREATEDDATE() {
            return cREATEDDATE;
        }

        public void setCREATEDDATE(String cREATEDDATE) {
            this.cREATEDDATE = cREATEDDATE;
        }

        public String getIP() {
            return iP;
        }

        public void setIP(String iP) {
            this.iP = iP;
        }

        public String getBROWSER() {
            return bROWSER;
        }

        public void setBROWSER(String bROWSER) {
            this.bROWSER = bROWSER;
        }

        public String getCREATEDDATEORD() {
            return cREATEDDATEORD;
        }

        public void setCREATEDDATEORD(String cREATEDDATEORD) {
            this.cREATEDDATEORD = cREATEDDATEORD;
        }
    }
}
