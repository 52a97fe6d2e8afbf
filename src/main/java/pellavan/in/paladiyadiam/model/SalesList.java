package pellavan.in.paladiyadiam.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of the Registration/SalesPersonFill reply: one Result per sales person in "data".
 * Gson matches keys case-sensitively, so only "data", "SP_CODE" and "SP_NAME" fill these fields.
 */
public class SalesList implements Serializable {

    private static final long serialVersionUID = -6093815427736902153L;

    /**
     * Stays null when the reply has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Result> result = null;

    public ArrayList<Result> getResult() {
        return result;
    }

    /**
     * Non-static inner class: serializing one Result also writes its enclosing SalesList.
     */
    public class Result implements Serializable {

        private static final long serialVersionUID = 4411872630149902717L;

        /**
         * The sales person's name, read from "SP_NAME".
         */
        @SerializedName("SP_NAME")
        @Expose
        private String spName;
        /**
         * The sales person's code, read from "SP_CODE".
         */
        @SerializedName("SP_CODE")
        @Expose
        private String spCode;

        /**
         * The name (SP_NAME), which the memo dialog keeps as the sales name.
         */
        public String getSpName() {
            return spName;
        }

        /**
         * The code (SP_CODE), which the memo dialog sends as MEMOSP_CODE.
         */
        public String getSpCode() {
            return spCode;
        }
    }
}
