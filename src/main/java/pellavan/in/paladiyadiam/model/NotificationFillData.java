/*
 * Holds a notification response as Gson maps it from JSON: a success flag plus a list of Result
 * entries, each with an id, user name, subject, detail text and date and time strings. Callers
 * reach the list through getResult and each entry through getters whose names differ from the JSON
 * keys, such as getTITLE for MESSAGE_SUB and getDATE for CDATETIME. Both classes are Serializable,
 * so an instance can go through Java serialization whole.
 */
package pellavan.in.paladiyadiam.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationFillData implements Serializable {

    /**
     * Changing this value makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private final static long serialVersionUID = -4788778964053412243L;
    @SerializedName("success")
    @Expose
    private String success;
    /**
     * The JSON key is "data" while the accessors are named getResult and setResult, and the list
     * stays null when the response has no such key.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Result> data = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public ArrayList<Result> getResult() {
        return data;
    }

    public void setResult(ArrayList<Result> data) {
        this.data = data;
    }

    /**
     * As a non-static inner class, each Result holds a hidden reference to its enclosing
     * NotificationFillData, and Java serialization writes that outer object along with it.
     */
    public class Result implements Serializable {

        private final static long serialVersionUID = -3828478208655721071L;
        @SerializedName("ID")
        @Expose
        private String ID;
        @SerializedName("USERNAME")
        @Expose
        private String uSERNAME;
        @SerializedName("MESSAGE_SUB")
        @Expose
        private String MESSAGE_SUB;
        @SerializedName("MESSAGE_DET")
        @Expose
        private String MESSAGE_DET;
        @SerializedName("CDATETIME")
        @Expose
        private String CDATETIME;
        @SerializedName("TIME")
        @Expose
        private String tIME;

        public String getUSERNAME() {
            return uSERNAME;
        }

        public void setUSERNAME(String uSERNAME) {
            this.uSERNAME = uSERNAME;
        }

        public String getTITLE() {
            return MESSAGE_SUB;
        }

        public void setTITLE(String mESSAGESUB) {
            this.MESSAGE_SUB = mESSAGESUB;
        }

        public String getMESSAGE() {
            return MESSAGE_DET;
        }

        public void setMESSAGE(String mESSAGEDET) {
            this.MESSAGE_DET = mESSAGEDET;
        }

        public String getDATE() {
            return CDATETIME;
        }

        public void setDATE(String cDATETIME) {
            this.CDATETIME = cDATETIME;
        }

        public String getTIME() {
            return tIME;
        }

        public void setTIME(String tIME) {
            this.tIME = tIME;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }
}
