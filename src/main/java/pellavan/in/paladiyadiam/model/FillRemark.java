/*
 * Holds a Gson-parsed response with a "Success" string and a "Result" array of remarks, each
 * carrying a remark id, PId, remark text, user id and creation date as strings. Each remark also
 * keeps two client-side fields, a selected flag and a selection counter, which have no JSON key of
 * their own.
 */
package pellavan.in.paladiyadiam.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FillRemark implements Serializable {

    private static final long serialVersionUID = 9132736635944510780L;

    /**
     * Keys here are the capitalised "Success" and "Result", unlike the lower-case keys in
     * FillActiveuser.
     */
    @SerializedName("Success")
    @Expose
    private String success;
    /**
     * Null when the JSON lacks "Result", so check it before iterating.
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

    public class Result implements Serializable {

        private static final long serialVersionUID = -7168938850672309650L;

        /**
         * JSON key S_Remark_Id, read through getRemark_Id.
         */
        @SerializedName("S_Remark_Id")
        @Expose
        private String remark_id;
        @SerializedName("PId")
        @Expose
        private String pId;
        @SerializedName("S_Remark")
        @Expose
        private String s_Remark;
        @SerializedName("UserId")
        @Expose
        private String userId;
        /**
         * Stored as the raw JSON text; no date parsing happens here.
         */
        @SerializedName("CreateDate")
        @Expose
        private String createDate;
        private int selection_count = 0;
        /**
         * Read and written by getSelection and setSelection; starts false.
         */
        private boolean is_selcted = false;

        public String getRemark_Id() {
            return remark_id;
        }

        public void setRemark_Id(String remark_id) {
            this.remark_id = remark_id;
        }

        public String getpId() {
            return pId;
        }

        public void setpId(String pId) {
            this.pId = pId;
        }

        public String getS_Remark() {
            return s_Remark;
        }

        public void setS_Remark(String s_Remark) {
            this.s_Remark = s_Remark;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        // set and get selection
        public boolean getSelection() {
            return is_selcted;
        }

        public void setSelection(boolean is_selcted) {
            this.is_selcted = is_selcted;
        }

        public int getSelectionCount() {
            return selection_count;
        }

        public void setSelectionCount(int selection_count) {
            this.selection_count = selection_count;
        }

    }

}
