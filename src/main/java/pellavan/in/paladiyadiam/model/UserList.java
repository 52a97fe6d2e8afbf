package pellavan.in.paladiyadiam.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of the ConfirmStone/GetCompanyList reply: the parties a memo can be made out to, one
 * Result per entry of "data". Gson matches keys case-sensitively, so only "data", "UserId" and
 * "CompanyName" fill these fields.
 */
public class UserList implements Serializable {

    private static final long serialVersionUID = 3125774038420419862L;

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
     * The reply itself carries no user name, so this gives "". PeopleAdapter calls it on a
     * UserList where it holds Result entries; a Result's own name is Result.getUsername().
     */
    public String getUsername() {
        return "";
    }

    /**
     * Non-static inner class, like the other models' Result: serializing one Result also writes its
     * enclosing UserList.
     */
    public class Result implements Serializable {

        private static final long serialVersionUID = -1870465391829741257L;

        /**
         * The party's login id, which is also its code in a memo.
         */
        @SerializedName("UserId")
        @Expose
        private String userId;
        @SerializedName("CompanyName")
        @Expose
        private String companyName;

        public String getUserId() {
            return userId;
        }

        public String getCompanyName() {
            return companyName;
        }

        /**
         * A user's name in this app is the login id, so this reads the same "UserId" value as
         * getUserId().
         */
        public String getUsername() {
            return userId;
        }
    }
}
