/*
 * Holds one Gson-parsed response: a "success" string and a "data" array of user records, each
 * carrying an ID, a user id, first name, email and two status strings. Gson fills the fields by
 * their @SerializedName keys, and the accessors hand back the stored values unchanged, with no
 * parsing or checks.
 */
package pellavan.in.paladiyadiam.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FillActiveuser implements Serializable {

    /**
     * Java serialization compares this value on read; changing it makes objects written with the
     * old value fail with InvalidClassException.
     */
    private static final long serialVersionUID = -5445348258281753662L;

    @SerializedName("success")
    @Expose
    private String success;
    /**
     * Bound to the JSON key "data", not "result"; it stays null when the key is absent, so check
     * it before iterating.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Result> result = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this response.
     */
    public ArrayList<Result> getResult() {
        return result;
    }

    public void setResult(ArrayList<Result> result) {
        this.result = result;
    }

    /**
     * Non-static inner class: each Result holds a reference to its enclosing FillActiveuser, and
     * Java serialization of a Result writes that outer object too.
     */
    public class Result implements Serializable {

        private static final long serialVersionUID = 8804620954411740021L;

        @SerializedName("ID")
        @Expose
        private String iD;
        /**
         * The JSON "UserId" value lands here, so getLOGINNAME returns the user id.
         */
        @SerializedName("UserId")
        @Expose
        private String lOGINNAME;
        @SerializedName("FIRSTNAME")
        @Expose
        private String fIRSTNAME;
        @SerializedName("EMailId")
        @Expose
        private String eMAILID;
        /**
         * ISACTIVE and ISLOCKED stay as whatever text the JSON held; nothing here turns them into
         * booleans.
         */
        @SerializedName("ISACTIVE")
        @Expose
        private String iSACTIVE;
        @SerializedName("ISLOCKED")
        @Expose
        private String iSLOCKED;

        public String getID() {
            return iD;
        }

        public void setID(String iD) {
            this.iD = iD;
        }

        public String getLOGINNAME() {
            return lOGINNAME;
        }

        public void setLOGINNAME(String lOGINNAME) {
            this.lOGINNAME = lOGINNAME;
        }

        public String getFIRSTNAME() {
            return fIRSTNAME;
        }

        public void setFIRSTNAME(String fIRSTNAME) {
            this.fIRSTNAME = fIRSTNAME;
        }

        public String getEMAILID() {
            return eMAILID;
        }

        public void setEMAILID(String eMAILID) {
            this.eMAILID = eMAILID;
        }

        public String getiSACTIVE() {
            return iSACTIVE;
        }

        public void setiSACTIVE(String iSACTIVE) {
            this.iSACTIVE = iSACTIVE;
        }

        public String getiSLOCKED() {
            return iSLOCKED;
        }

        public void setiSLOCKED(String iSLOCKED) {
            this.iSLOCKED = iSLOCKED;
        }

    }


}
