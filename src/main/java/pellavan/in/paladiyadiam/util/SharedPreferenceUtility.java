/*
 * Wraps one private SharedPreferences file, named after the app's package, in paired getters and
 * setters that keep each value under a fixed key, taken either from StaticDataUtility constants or
 * from string literals. Plain getters return the stored string, or "" when the key is absent;
 * getISmailsend is the one exception. Setters write through apply(), so a later read on any
 * instance sees the value at once while the disk write finishes in the background. Only the
 * password passes through encryptPassword and decryptPassword, which share one AES key held in the
 * Android keystore under a single alias.
 */
package pellavan.in.paladiyadiam.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

public class SharedPreferenceUtility {

    public static final String PREF_FCM_ID = "fcm_id";
    /**
     * Keystore alias of the password key. Changing it leads passwordKey to make a new key, so
     * passwords saved under the old one fail the tag check and read back as "".
     */
    private static final String PASSWORD_KEY = "password_key";
    /**
     * Assigned once in the constructor; every method reads and edits this same file.
     */
    private SharedPreferences preferences = null;


    public SharedPreferenceUtility(Context context) {
        // Every instance built from any Context of this app opens the same file, because the name
        // is the package name, so instances share one set of values.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }


    public void setString(String Key, String value) {
        preferences.edit().putString(Key, value).apply();
    }


    public String getString(String Key) {
        // Generic access for keys with no dedicated method; an absent key reads as "".
        return preferences.getString(Key, "");
    }

    /**
     * Reads the same key as getLoginName, so setLoginID and setLoginName overwrite each other.
     */
    public String getLoginID() {
        return preferences.getString(StaticDataUtility.LoginName, "");
    }

    public void setLoginID(String loginid) {
        preferences.edit().putString(StaticDataUtility.LoginName, loginid).apply();
    }

    public String getLoginIDGuest() {
        return preferences.getString("GuestLoginName", "");
    }

    public void setLoginIDGuest(String loginid) {
        preferences.edit().putString("GuestLoginName", loginid).apply();
    }

    public void setPassword(String Password) {
        // When encryption fails, encryptPassword returns "", and that empty value replaces any
        // earlier password.
        preferences.edit().putString(StaticDataUtility.Password, encryptPassword(Password)).apply();
    }

    public String getPasssword() {
        // An absent key reads as "", which decryptPassword hands back unchanged.
        return decryptPassword(preferences.getString(StaticDataUtility.Password, ""));
    }

    /**
     * The password is stored as Base64 of the 12-byte GCM IV and the AES/GCM ciphertext, with a key
     * that stays in the Android keystore. Below Android 6 the keystore makes no AES keys, and the
     * password is stored as typed. A password that can't be encrypted is not stored.
     */
    private static String encryptPassword(String password) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return password;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Initialising with no IV lets the keystore choose a fresh random one on each call.
            // The same password then encrypts differently every time, so the IV has to be stored
            // with the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, passwordKey());
            // The output is the ciphertext followed by the 16-byte GCM tag; for "abc" that is 3 +
            // 16 = 19 bytes.
            byte[] sealed = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            // Continuing the example, 12 + 19 = 31 bytes, which Base64 encodes to 44 characters
            // with no line breaks.
            byte[] stored = new byte[12 + sealed.length];
            System.arraycopy(cipher.getIV(), 0, stored, 0, 12);
            System.arraycopy(sealed, 0, stored, 12, sealed.length);
            return Base64.encodeToString(stored, Base64.NO_WRAP);
        } catch (Exception e) {
            System.out.println("SharedPreferenceUtility -- encryptPassword --> " + e.getMessage());
            return "";
        }
    }

    /**
     * Returns "" for no stored password, and for one that can't be decrypted.
     */
    private static String decryptPassword(String stored) {
        // Empty input returns before Base64 or the keystore is touched. Below Android 6 the stored
        // text is the password itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || stored.isEmpty()) {
            return stored;
        }
        try {
            // NO_WRAP matches the encoding side; text that is not valid Base64 throws
            // IllegalArgumentException, which the catch turns into "".
            byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Takes the IV from the first 12 bytes and expects a 128-bit tag, the layout
            // encryptPassword writes.
            cipher.init(Cipher.DECRYPT_MODE, passwordKey(), new GCMParameterSpec(128, bytes, 0, 12));
            // Decrypts from offset 12 to the end. A different key or altered bytes fail the tag
            // check, and input shorter than 12 bytes fails earlier; both end in the catch.
            return new String(cipher.doFinal(bytes, 12, bytes.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            System.out.println("SharedPreferenceUtility -- decryptPassword --> " + e.getMessage());
            return "";
        }
    }

    /**
     * The keystore's AES key for the password, made on first use.
     */
    private static Key passwordKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android keystore must be loaded, with no stream, before aliases can be queried or
        // keys read.
        keyStore.load(null);
        // The first call creates the key and later calls fetch it, so encryption and decryption
        // always use the same key while the alias exists.
        if (!keyStore.containsAlias(PASSWORD_KEY)) {
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // Limiting the key to GCM with no padding matches the "AES/GCM/NoPadding"
            // transformation used above; init with another mode would fail for this key.
            generator.init(new KeyGenParameterSpec.Builder(PASSWORD_KEY, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());
            // The new key is returned directly, which saves a second keystore lookup.
            return generator.generateKey();
        }
        // Keystore entries here carry no password, so null is passed.
        return keyStore.getKey(PASSWORD_KEY, null);
    }

    public String getCategory() {
        return preferences.getString("CAT", "");
    }

    public void setCategory(String category) {
        preferences.edit().putString("CAT", category).apply();
    }

    public String getReg() {
        return preferences.getString("getReg", "");
    }

    public void setReg(String reg) {
        preferences.edit().putString("getReg", reg).apply();
    }

    public String getEmailId() {
        return preferences.getString(StaticDataUtility.Emailid, "");
    }

    public void setEmailId(String emailId) {
        preferences.edit().putString(StaticDataUtility.Emailid, emailId).apply();
    }

    public String getspemailid() {
        return preferences.getString("spemailid", "");
    }

    public void setspemailid(String spEmailId) {
        preferences.edit().putString("spemailid", spEmailId).apply();
    }

    public String getSPCODE() {
        return preferences.getString("SPCODE", "");
    }

    public void setSPCODE(String spCode) {
        preferences.edit().putString("SPCODE", spCode).apply();
    }


    public void setToken(String token) {
        preferences.edit().putString("token", token).apply();
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    public String getNotiCount() {
        return preferences.getString("NOTICOUNT", "");
    }

    public void setNotiCount(String notiCount) {
        preferences.edit().putString("NOTICOUNT", notiCount).apply();
    }


    public String getSPSkype() {
        return preferences.getString("SPSkype", "");
    }

    public void setSPSkype(String spSkype) {
        preferences.edit().putString("SPSkype", spSkype).apply();
    }

    public String getSPContactNo() {
        return preferences.getString("SPContactNo", "");
    }

    public void setSPContactNo(String spContactNo) {
        preferences.edit().putString("SPContactNo", spContactNo).apply();
    }

    public String getFullName() {
        return preferences.getString("FullName", "");
    }

    public void setFullName(String fullName) {
        preferences.edit().putString("FullName", fullName).apply();
    }

    public String getCustomerID() {
        return preferences.getString(StaticDataUtility.Id, "");
    }

    public void setCustomerID(String CustID) {
        preferences.edit().putString(StaticDataUtility.Id, CustID).apply();
    }

    public void setDashboardCheckStock(String checkStock) {
        preferences.edit().putString(StaticDataUtility.DashboardLiveStk, checkStock).apply();
    }

    public String getDashboardCheckStock() {
        return preferences.getString(StaticDataUtility.DashboardLiveStk, "");
    }

    public void setDashboardNewArrival(String newArrival) {
        preferences.edit().putString(StaticDataUtility.DashboardNewAriival, newArrival).apply();
    }

    public String getDashboardNewArrival() {
        return preferences.getString(StaticDataUtility.DashboardNewAriival, "");
    }

    public void setDashboardFancyColorCount(String FancyColorCount) {
        preferences.edit().putString(StaticDataUtility.DashboardFancyColor, FancyColorCount).apply();
    }

    public String getDashboardFancyColorCount() {
        return preferences.getString(StaticDataUtility.DashboardFancyColor, "");
    }

    public String getLoginName() {
        // Same key as getLoginID; the two getters always return the same value.
        return preferences.getString(StaticDataUtility.LoginName, "");
    }

    public void setLoginName(String loginid) {
        preferences.edit().putString(StaticDataUtility.LoginName, loginid).apply();
    }

    public String getFirstName() {
        return preferences.getString(StaticDataUtility.FirstName, "");
    }

    public void setFirstName(String firstName) {
        preferences.edit().putString(StaticDataUtility.FirstName, firstName).apply();
    }

    public String getMiddleName() {
        return preferences.getString(StaticDataUtility.MiddleName, "");
    }

    public void setMiddleName(String middleName) {
        preferences.edit().putString(StaticDataUtility.MiddleName, middleName).apply();
    }

    public String getprofileName() {
        return preferences.getString(StaticDataUtility.ProfileName, "");
    }

    public void setprofileName(String profileName) {
        preferences.edit().putString(StaticDataUtility.ProfileName, profileName).apply();
    }

    public String getUserType() {
        return preferences.getString(StaticDataUtility.UserType, "");
    }

    public void setUserType(String userType) {
        preferences.edit().putString(StaticDataUtility.UserType, userType).apply();
    }

    public String getUserId() {
        return preferences.getString("UserId", "");
    }

    public void setUserId(String loginid) {
        preferences.edit().putString("UserId", loginid).apply();
    }

    public String getLastName() {
        return preferences.getString("LastName", "");
    }

    public void setLastName(String lastName) {
        preferences.edit().putString("LastName", lastName).apply();
    }

    public String getMobileNo() {
        return preferences.getString("MobileNo", "");
    }

    public void setMobileNo(String mobileNo) {
        preferences.edit().putString("MobileNo", mobileNo).apply();
    }


    public void SetISmailsend(String flags) {
        preferences.edit().putString(StaticDataUtility.EmailSend, flags).apply();
    }

    public String getISmailsend() {
        // Unlike the other getters, an unset value reads as the text "False" rather than "".
        return preferences.getString(StaticDataUtility.EmailSend, "False");
    }

    public String getMasterDataResponse() {
        return preferences.getString(StaticDataUtility.MaterDataResponse, "");
    }

    public void setMasterDataResponse(String masterDataResponse) {
        preferences.edit().putString(StaticDataUtility.MaterDataResponse, masterDataResponse).apply();
    }

    public String getRemMaster() {
        return preferences.getString(StaticDataUtility.MasterRem, "");
    }

    public void setRemMaster(String remMaster) {
        preferences.edit().putString(StaticDataUtility.MasterRem, remMaster).apply();
    }


    public String getCompanyName() {
        return preferences.getString(StaticDataUtility.CompanyName, "");
    }

    public void setCompanyName(String companyName) {
        preferences.edit().putString(StaticDataUtility.CompanyName, companyName).apply();
    }

    public String getCountryName() {
        return preferences.getString("CountryName", "");
    }

    public void setCountryName(String countryName) {
        preferences.edit().putString("CountryName", countryName).apply();
    }

    public String getPopFlag() {
        return preferences.getString("PopFlag", "");
    }

    public void setPopFlag(String popFlag) {
        preferences.edit().putString("PopFlag", popFlag).apply();
    }

    public String getDeliveryType() {
        return preferences.getString("DeliveryType", "");
    }

    /**
     * Writes the "DeliveryType" key that getDeliveryType reads.
     */
    public void setDeliveryTypeg(String deliveryType) {
        preferences.edit().putString("DeliveryType", deliveryType).apply();
    }

    public String getTerm() {
        return preferences.getString("Term", "");
    }

    public void setTerm(String term) {
        preferences.edit().putString("Term", term).apply();
    }

    public String getOnlineDiscount() {
        return preferences.getString(StaticDataUtility.OnlineDiscount, "");
    }

    public void setOnlineDiscount(String onlineDiscount) {
        preferences.edit().putString(StaticDataUtility.OnlineDiscount, onlineDiscount).apply();
    }

    public String getCashDiscount() {
        return preferences.getString(StaticDataUtility.CashDiscount, "");
    }

    public void setCashDiscount(String cashDiscount) {
        preferences.edit().putString(StaticDataUtility.CashDiscount, cashDiscount).apply();
    }

    public String getLanguage() {
        return preferences.getString(StaticDataUtility.Language, "");
    }

    public void setLanguage(String language) {
        preferences.edit().putString(StaticDataUtility.Language, language).apply();
    }

    public String getipAddress() {
        return preferences.getString(StaticDataUtility.IPADDRESS, "");
    }

    public void setipAddress(String ipaddress) {
        preferences.edit().putString(StaticDataUtility.IPADDRESS, ipaddress).apply();
    }

    public String getDiamondList() {
        // The whole result is kept as one string under "search_result"; it reads as "" until set.
        return preferences.getString("search_result", "");
    }

    public void setDiamondList(String DiamondList) {
        preferences.edit().putString("search_result", DiamondList).apply();
    }

    public void setStringPreference(String fcmId) {
        preferences.edit().putString(StaticDataUtility.PREF_FCM_ID, fcmId).apply();
    }

    public String getStringPreference() {
        return preferences.getString(StaticDataUtility.PREF_FCM_ID, "");
    }

    public void clearAll() {
        // Removes every key in the file, the encrypted password included. The keystore key is not
        // touched, so a password saved after clearing is still encrypted with it.
        preferences.edit().clear().apply();
    }
}
