/*
 * Static helpers shared across the app's screens: a persisted install id, keyboard and dialog
 * helpers, typeface setters that load fonts from assets, cart totals written straight into text
 * views, parsers that turn JSON arrays into RegistrationFillData lists, gallery image loading with
 * downsampling, Base64 encoding, runtime permission requests, and downloading or sharing a stone's
 * certificate, image or movie. The dialog helpers all inflate the same common_alert_dialog layout
 * and differ in which views they fill and what the OK button does afterwards. downloadOrShare
 * works out a target file in the Downloads folder and calls shareImageOrCerti when that file
 * already exists; otherwise it hands the URL to a downloader for that kind. The static fields are
 * process-wide state: the cached id, a shared result list and the asset names used by the font
 * setters.
 */
package pellavan.in.paladiyadiam.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pellavan.in.paladiyadiam.ApplicationLoader;
import pellavan.in.paladiyadiam.model.DataListParamsGsonModel;
import pellavan.in.paladiyadiam.model.RegistrationFillData;
import pellavan.in.paladiyadiam.ui.LoginActivity;
import pellavan.in.paladiyadiam.ui.MainActivity;
import pellavan.in.paladiyadiamonds.R;

/**
 * Every member is static, so the fields below are process-wide state seen by every caller, and the
 * methods need only the Context, Activity or views passed to them.
 */
public class CommonUtility {

    /**
     * Public static and mutable, so any class can read or change its contents. parseResult clears
     * and refills whichever list it is given, including this one.
     */
    public static ArrayList<HashMap<String, String>> Detail_arrayList = new ArrayList<HashMap<String, String>>();
    public static String ipAddress = "";
    public static String AppsCode = "3";

    /**
     * Serves both as the name of the SharedPreferences file and as the key inside that file.
     */
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    /**
     * In-memory cache of the install id. It is null until the first id() call loads or creates it,
     * and after that it is returned without touching preferences again.
     */
    private static String uniqueID = null;

    /**
     * synchronized makes two concurrent first calls agree on one value instead of each generating
     * its own. The first call reads the stored id. If none is stored, it creates a random UUID and
     * persists it. If the stored value is removed while the process runs, the cached value is
     * still returned until the process restarts.
     */
    public static synchronized String id(Context context) {
        if (uniqueID == null) {
            SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_UNIQUE_ID, Context.MODE_PRIVATE);
            uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);
            if (uniqueID == null) {
                uniqueID = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString(PREF_UNIQUE_ID, uniqueID);
                // commit() writes synchronously, unlike apply(), so the new id is on disk before
                // it is returned.
                editor.commit();
            }
        }
        return uniqueID;
    }

    public static void Log(String title, String message) {
    }

    /**
     * Compiles the pattern on every call and uses matches(), so the whole string must fit the
     * pattern, not just a substring. A null email throws NullPointerException from matcher().
     */
    public static boolean isValidEmailId(final String email) {
        return Pattern.compile(StaticDataUtility.EMAIL_PATTERN).matcher(email).matches();
    }

    //To hide Keyboard
    public static void hideKeyboard(Activity activity) {
        // getCurrentFocus() is null when nothing in the window has focus. There is then no window
        // token to pass, so hiding is skipped and the call does nothing.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    //To Show Keyboard
    public static void showKeyboard(Activity activity) {
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // up can hide it instead of showing it.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * When the error carries a message, the caller's message is printed with it appended. message
     * must then be non-null, because concat on null throws. The dialog itself always shows the
     * fixed went_wrong text, not message. Passing the yes string makes the app-name line visible,
     * and close=false makes OK only dismiss.
     */
    public static void showSomethingWentWrongDialog(Context context, String message, VolleyError volleyError) {
        if (volleyError != null && volleyError.getMessage() != null) {
            System.out.println(message.concat(volleyError.getMessage()));
        }
        commomAlert(context, context.getString(R.string.ok), context.getString(R.string.went_wrong), context.getString(R.string.yes), false,false);
    }

    /**
     * Asset file names read by the setters below. Each must exist under the app's assets folder.
     */
    private static String operations_font = "avenir-medium.otf";
    private static String diamonds_shapes_font = "PaladiyaApp.ttf";
    private static String diamonds_shapes_font_new = "Diamond-Shapes.ttf";
    private static final String arrow_font5 = "RRajeshExports.ttf";
    private static String operation_font_new = "Paladiya-App-New.ttf";
    private static String operation_font_new1 = "Paladiya-Brother-App.ttf";
    private static String operation_font_new_design = "Paladiya-Icons.ttf";
    private static String paladiya_shape = "paladiyashape.ttf";
    private static String operation_font_PB_Icons = "PB-icons.ttf";
    private static String operation_font_Js = "JewelStar.ttf";
    private static String operation_font_IcoonMoon = "icomoon.ttf";
    private static String operation_font_narola = "narola-app.ttf";

    /**
     * Every setter builds a new Typeface from its asset on each call, with no caching.
     * Typeface.createFromAsset throws a RuntimeException when the named asset is missing. The
     * setters differ only in which asset name they pass.
     */
    public static void setOperationFont(Context context, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), operations_font));
    }

    public static void setOperationFontNarola(Context context, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), operation_font_narola));
    }

    public static void setDiamondsShapesFont(Context context, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), diamonds_shapes_font));
    }

    public static void setDiamondsShapesFont_New(Context context, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), diamonds_shapes_font_new));
    }

    public static void setPaladiyaFontNew(Context context, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), operation_font_new));
    }

    public static void setPaladiyaFontNew1(Context context, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), operation_font_new1));
    }

    public static void setPaladiyaFontNew_Design(Context context, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), operation_font_new_design));
    }

    public static void setPaladiyaFontoperation_font_PB_Icons(Context context, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), operation_font_PB_Icons));
    }

    public static void setOperationFontNotificatoion(Context context, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), arrow_font5));
    }

    public static void setPaladiyaFontoperation_font_JS(Context context, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), operation_font_Js));
    }

    public static void setPaladiyaFontoperation_font_Iconmoon(Context context, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), operation_font_IcoonMoon));
    }

    public static void setPaladiyaFontoperation_font_shape(Context context, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), paladiya_shape));
    }

    /**
     * Sums the cart rows into totals, writes them into the six views and returns them as strings.
     * Example with two rows, carat 1.0, rap 5000, amount 3000 and carat 0.5, rap 4000, amount
     * 1800: the totals are 2 stones, 1.5 carats and 4800 amount. The carat-weighted rap is
     * 7000/1.5 = 4666.67, the price per carat is 3200, and the discount is about 31.43.
     */
    public static String[] stoneCalculation(SharedPreferenceUtility preferenceUtility, ArrayList<DataListParamsGsonModel.Result> dataList, AppCompatTextView fragment_cart_actv_total_cart_stones, AppCompatTextView fragment_cart_actv_total_cart_avg_carat, AppCompatTextView fragment_cart_actv_total_cart_avg_disc, AppCompatTextView fragment_cart_actv_total_cart_avg_price, AppCompatTextView fragment_cart_actv_total_cart_avg_net_val, AppCompatTextView fragment_cart_actv_convnience_rap) {

        int total_stone = 0;
        double total_carat = 0, total_disc = 0;
        double avg_amount = 0, avg_rate = 0;
        double total_net_amt = 0, total_rapp = 0;

        int count = dataList.size();
        if (count > 0) {
            // Each row's CARAT, AMOUNT and RAP strings go through Double.parseDouble. Non-numeric
            // text throws NumberFormatException and null throws NullPointerException, ending the
            // whole calculation. avg_rate adds carat times rap, so larger stones weigh more in the
            // average rap.
            for (int i = 0; i < dataList.size(); i++) {
                total_stone = total_stone + 1;
                total_carat = total_carat + Double.parseDouble(dataList.get(i).getCARAT());
                total_net_amt = total_net_amt + Double.parseDouble(dataList.get(i).getAMOUNT());
                total_rapp = Double.parseDouble(dataList.get(i).getRAP());
                avg_rate = avg_rate + ((Double.parseDouble(dataList.get(i).getCARAT()) * Double.parseDouble(dataList.get(i).getRAP())));
                avg_amount = Double.parseDouble(dataList.get(i).getCARAT());
                avg_amount = Double.parseDouble(dataList.get(i).getAMOUNT());
            }

            // Both averages are per carat. If the carats sum to zero, these double divisions yield
            // NaN or Infinity instead of throwing, and that text is what gets displayed.
            avg_rate = avg_rate / total_carat;
            avg_amount = total_net_amt / total_carat;

            // The two negations cancel, so this is (avgRap - pricePerCarat) / avgRap * 100, and a
            // positive value means the price sits below rap. In the example, (4666.67 - 3200) /
            // 4666.67 * 100 gives about 31.43.
            total_disc = ((avg_rate - avg_amount) / avg_rate) * -100 * -1;

            // A non-positive average rap is shown as 0. Otherwise the carat-weighted rap is shown,
            // rounded to a whole number by %.0f (4667 in the example).
            if (avg_rate <= 0)
                total_rapp = 0;
            else
                total_rapp = avg_rate;

            // String.format without a Locale uses the device's default locale, so the decimal
            // separator in these views follows the device settings.
            fragment_cart_actv_total_cart_stones.setText(String.valueOf(total_stone));
            fragment_cart_actv_total_cart_avg_carat.setText(String.format("%.2f", total_carat));
            fragment_cart_actv_total_cart_avg_disc.setText(String.format("%.2f", total_disc));
            fragment_cart_actv_total_cart_avg_price.setText(String.format("%.2f", avg_amount));
            fragment_cart_actv_total_cart_avg_net_val.setText(String.format("%.2f", total_net_amt));
            fragment_cart_actv_convnience_rap.setText(String.format("%.0f", total_rapp));

            // Order of the result: [0] stone count, [1] total carat, [2] price per carat, [3]
            // total amount, [4] discount percent, [5] empty. The values are raw String.valueOf
            // doubles, not the rounded texts shown in the views, e.g. "4800.0".
            return new String[]{String.valueOf(total_stone), String.valueOf(total_carat), String.valueOf(avg_amount), String.valueOf(total_net_amt), String.valueOf(total_disc), ""};
        } else {
            fragment_cart_actv_total_cart_stones.setText("0");
            fragment_cart_actv_total_cart_avg_carat.setText("0.00");
            fragment_cart_actv_total_cart_avg_disc.setText("0.00");
            fragment_cart_actv_total_cart_avg_price.setText("0.00");
            fragment_cart_actv_total_cart_avg_net_val.setText("0.00");
            fragment_cart_actv_convnience_rap.setText("0.00");
            // An empty cart returns a zero-length array, so callers must check the length before
            // indexing into it.
            return new String[]{};
        }
    }

    /**
     * Same totals, views and return value as stoneCalculation. The only difference is that an
     * empty list leaves the rap view's text unchanged instead of resetting it.
     */
    public static String[] stoneCalculationConfirm1(SharedPreferenceUtility preferenceUtility, ArrayList<DataListParamsGsonModel.Result> dataList, AppCompatTextView fragment_cart_actv_total_cart_stones, AppCompatTextView fragment_cart_actv_total_cart_avg_carat, AppCompatTextView fragment_cart_actv_total_cart_avg_disc, AppCompatTextView fragment_cart_actv_total_cart_avg_price, AppCompatTextView fragment_cart_actv_total_cart_avg_net_val, AppCompatTextView fragment_cart_actv_convnience_rap) {

        int total_stone = 0;
        double total_carat = 0, total_disc = 0;
        double avg_amount = 0, avg_rate = 0;
        double total_net_amt = 0, total_rapp = 0;

        int count = dataList.size();
        if (count > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                total_stone = total_stone + 1;
                total_carat = total_carat + Double.parseDouble(dataList.get(i).getCARAT());
                total_net_amt = total_net_amt + Double.parseDouble(dataList.get(i).getAMOUNT());
                total_rapp = Double.parseDouble(dataList.get(i).getRAP());
                avg_rate = avg_rate + ((Double.parseDouble(dataList.get(i).getCARAT()) * Double.parseDouble(dataList.get(i).getRAP())));
                avg_amount = Double.parseDouble(dataList.get(i).getCARAT());
                avg_amount = Double.parseDouble(dataList.get(i).getAMOUNT());
            }

            avg_rate = avg_rate / total_carat;
            avg_amount = total_net_amt / total_carat;

            total_disc = ((avg_rate - avg_amount) / avg_rate) * -100 * -1;

            if (avg_rate <= 0)
                total_rapp = 0;
            else
                total_rapp = avg_rate;

            fragment_cart_actv_total_cart_stones.setText(String.valueOf(total_stone));
            fragment_cart_actv_total_cart_avg_carat.setText(String.format("%.2f", total_carat));
            fragment_cart_actv_total_cart_avg_disc.setText(String.format("%.2f", total_disc));
            fragment_cart_actv_total_cart_avg_price.setText(String.format("%.2f", avg_amount));
            fragment_cart_actv_total_cart_avg_net_val.setText(String.format("%.2f", total_net_amt));
            fragment_cart_actv_convnience_rap.setText(String.format("%.0f", total_rapp));
            return new String[]{String.valueOf(total_stone), String.valueOf(total_carat), String.valueOf(avg_amount), String.valueOf(total_net_amt), String.valueOf(total_disc), ""};
        } else {
            fragment_cart_actv_total_cart_stones.setText("0");
            fragment_cart_actv_total_cart_avg_carat.setText("0.00");
            fragment_cart_actv_total_cart_avg_disc.setText("0.00");
            fragment_cart_actv_total_cart_avg_price.setText("0.00");
            fragment_cart_actv_total_cart_avg_net_val.setText("0.00");
            return new String[]{};
        }
    }

    /**
     * Computes the same base totals as stoneCalculation, then folds in the number currently shown
     * in the convenience view and writes a final value into final_value. The rap view is not
     * written here. The convenience view's text must parse as a double, otherwise
     * NumberFormatException is thrown. [4] of the result holds a convenience-adjusted discount,
     * not the plain one.
     */
    public static String[] stoneCalculationConfrim(SharedPreferenceUtility preferenceUtility, ArrayList<DataListParamsGsonModel.Result> dataList, AppCompatTextView fragment_cart_actv_total_cart_stones, AppCompatTextView fragment_cart_actv_total_cart_avg_carat, AppCompatTextView fragment_cart_actv_total_cart_avg_disc, AppCompatTextView fragment_cart_actv_total_cart_avg_price, AppCompatTextView fragment_cart_actv_total_cart_avg_net_val, AppCompatTextView fragment_cart_actv_total_cart_avg_convenience, AppCompatTextView final_value, Double rap) {

        int total_stone = 0;
        double total_carat = 0, total_disc = 0;
        double avg_amount = 0, avg_rate = 0;
        double total_net_amt = 0, total_rapp = 0, total_comvenience = 0;

        int count = dataList.size();
        if (count > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                total_stone = total_stone + 1;
                total_carat = total_carat + Double.parseDouble(dataList.get(i).getCARAT());
                total_net_amt = total_net_amt + Double.parseDouble(dataList.get(i).getAMOUNT());

                total_rapp = Double.parseDouble(dataList.get(i).getRAP());

                avg_rate = avg_rate + ((Double.parseDouble(dataList.get(i).getCARAT()) * Double.parseDouble(dataList.get(i).getRAP())));
                avg_amount = Double.parseDouble(dataList.get(i).getCARAT());
                avg_amount = Double.parseDouble(dataList.get(i).getAMOUNT());
            }

            avg_rate = avg_rate / total_carat;
            avg_amount = total_net_amt / total_carat;

            total_disc = ((avg_rate - avg_amount) / avg_rate) * -100 * -1;

            if (avg_rate <= 0)
                total_rapp = 0;

            else
                total_rapp = avg_rate;

            // Delivery type "1" adds one to the convenience charge
            if (Double.parseDouble(fragment_cart_actv_total_cart_avg_convenience.getText().toString()) != 0.0) {

                // Taken when the convenience view holds a non-zero number. Example with discount
                // 31.43, view 2, average rap 4666.67 and 1.5 carats: the view becomes 3.00, the
                // discount becomes 34.43, and the final value is 4666.67 × (1 − 0.3443) × 1.5 ≈
                // 4589.9. total_comvenience stays 32.43 because it is set before the discount
                // grows.
                if (preferenceUtility.getDeliveryType().equals("1")) {
                    double myNum = Double.parseDouble(fragment_cart_actv_total_cart_avg_convenience.getText().toString());

                    fragment_cart_actv_total_cart_avg_convenience.setText(String.format("%.2f", myNum + 1.00));
                    total_comvenience = total_disc + 1.00;
                    total_disc = total_disc + myNum + 1.00;
                    final_value.setText(String.format("%.2f", (total_rapp - (total_rapp * total_disc / 100)) * total_carat));

                } else {
                    // For any other delivery type the view is only reformatted and the discount is
                    // unchanged. rap × (1 − disc/100) × carat then equals price per carat times
                    // carat, so final_value reproduces the total amount (4800 in the example).
                    double myNuma = Double.parseDouble(fragment_cart_actv_total_cart_avg_convenience.getText().toString());
                    fragment_cart_actv_total_cart_avg_convenience.setText(String.format("%.2f", myNuma));
                    total_comvenience = total_disc + 0.00;
                    total_disc = total_comvenience;
                    final_value.setText(String.format("%.2f", (total_rapp - (total_rapp * total_disc / 100)) * total_carat));
                }

            } else if (Double.parseDouble(fragment_cart_actv_total_cart_avg_convenience.getText().toString()) != 0.0) {

                double total_rapp2 = 0;
                total_comvenience = rap;
                final_value.setText(String.format("%.2f", total_rapp2));
            } else {

                // Zero convenience with delivery type "1": the view shows 1.00 and the returned
                // convenience is discount + 1. total_disc is left unchanged, though, so
                // final_value and the discount view still come out to the total amount and the
                // base discount.
                if (preferenceUtility.getDeliveryType().equals("1")) {
                    double myNum = Double.parseDouble(fragment_cart_actv_total_cart_avg_convenience.getText().toString());
                    fragment_cart_actv_total_cart_avg_convenience.setText(String.format("%.2f", myNum + 1.00));
                    total_comvenience = total_disc + 1.00;

                    final_value.setText(String.format("%.2f", (total_rapp - (total_rapp * total_disc / 100)) * total_carat));

                } else {

                    // Zero convenience with another delivery type: the view is rewritten as 0.00
                    // and the base discount is returned as the convenience figure.
                    double myNuma = Double.parseDouble(fragment_cart_actv_total_cart_avg_convenience.getText().toString());
                    fragment_cart_actv_total_cart_avg_convenience.setText(String.format("%.2f", myNuma));
                    total_comvenience = total_disc + 0.00;

                    final_value.setText(String.format("%.2f", (total_rapp - (total_rapp * total_disc / 100)) * total_carat));

                }
            }


            // Written after the convenience step, so the discount view shows the increased
            // discount only in the non-zero, type "1" case above.
            fragment_cart_actv_total_cart_stones.setText(String.valueOf(total_stone));
            fragment_cart_actv_total_cart_avg_carat.setText(String.format("%.2f", total_carat));
            fragment_cart_actv_total_cart_avg_disc.setText(String.format("%.2f", total_disc));
            fragment_cart_actv_total_cart_avg_price.setText(String.format("%.2f", avg_amount));
            fragment_cart_actv_total_cart_avg_net_val.setText(String.format("%.2f", total_net_amt));

            // Same layout as stoneCalculation except [4], which is total_comvenience, e.g. 32.43
            // rather than 31.43 in the type "1" example.
            return new String[]{String.valueOf(total_stone), String.valueOf(total_carat), String.valueOf(avg_amount), String.valueOf(total_net_amt), String.valueOf(total_comvenience), ""};
        } else {
            fragment_cart_actv_total_cart_stones.setText("0");
            fragment_cart_actv_total_cart_avg_carat.setText("0.00");
            fragment_cart_actv_total_cart_avg_disc.setText("0.00");
            fragment_cart_actv_total_cart_avg_price.setText("0.00");
            fragment_cart_actv_total_cart_avg_net_val.setText("0.00");
            return new String[]{};
        }
    }

    /**
     * Returns a new map on each call, so callers can add request fields without affecting others.
     * It holds the stored login id and password under the StaticDataUtility key names.
     * ApplicationLoader's instance must already exist, or getAppLoader() cannot supply the
     * preferences.
     */
    public static HashMap<String, String> getCommonParameters() {
        HashMap<String, String> map = new HashMap<>();
        map.put(StaticDataUtility.LoginName, ApplicationLoader.getAppLoader().getPreferencesUtility().getLoginID());
        map.put(StaticDataUtility.Password, ApplicationLoader.getAppLoader().getPreferencesUtility().getPasssword());

        return map;
    }

    //For  parse data from JsonArrry
    public static void parseResult(JSONArray jsonarry, ArrayList<HashMap<String, String>> arralist,
                                   ArrayList<String> keylist) throws JSONException {
        // The target list is emptied first, so its contents are replaced, not appended to. If
        // getJSONObject fails partway through, the JSONException propagates and the list keeps
        // only the rows parsed so far.
        arralist.clear();
        HashMap<String, String> map = null;

        for (int i = 0; i < jsonarry.length(); i++) {

            JSONObject jObj = jsonarry.getJSONObject(i);
            map = new HashMap<>();

            // Only keys in keylist that exist in the object are copied, and getString turns
            // numbers and booleans into text. A missing key leaves no entry, so map.get returns
            // null for it rather than an empty string.
            for (int j = 0; j < keylist.size(); j++) {

                if (jObj.has(keylist.get(j))) {
                    map.put(keylist.get(j), jObj.getString(keylist.get(j)));
                }
            }

            arralist.add(map);
            // Prints the whole accumulated list after each row, so the printed output grows with
            // every iteration.
            System.out.println("parseResult --> " + arralist.toString());
        }
    }

    /**
     * Returns the host address of the first non-loopback address found while walking all
     * interfaces in enumeration order. That address may be IPv4 or IPv6, and link-local addresses
     * are not skipped. Returns "" when nothing qualifies or when listing interfaces throws
     * SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress();
                        System.out.println("CommonUtility -- getLocalIpAddress -->" + ip);
                        return ip;
                    }
                }
            }
        } catch (SocketException ex) {
            System.out.println("CommonUtility -- getLocalIpAddress -->" + ex.getMessage());
        }
        return "";
    }

    /**
     * title is used as the OK button's label, and msg goes into the message view. thankyou matters
     * only in its comparison with the no string: equal hides the bottom line, and anything else
     * shows the app name there, ignoring thankyou's own text. The dialog is not cancelable, so the
     * button is the only way to close it.
     */
    public static void commomAlert(final Context con, String title,
                                   String msg, String thankyou, final Boolean close,final Boolean islogout) {

        final View mView = LayoutInflater.from(con).inflate(
                R.layout.common_alert_dialog, null);
        AppCompatButton ok = mView.findViewById(R.id.acbtn_dialog_ok);
        ok.setText(title);

        AppCompatTextView msg_tv = mView.findViewById(R.id.actv_error_string);
        msg_tv.setText(msg);

        final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so this 10 is not scaled for screen density.
        param.setMargins(0, 10, 0, 0);

        AppCompatTextView thankYouText = mView.findViewById(R.id.actv_thank_you);
        if (thankyou.equals(con.getString(R.string.no))) {
            thankYouText.setVisibility(View.GONE);
        } else {
            thankYouText.setVisibility(View.VISIBLE);
            thankYouText.setText(con.getString(R.string.app_name));
        }
        thankYouText.setLayoutParams(param);


        final Dialog dialog = new Dialog(con);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mView);
        dialog.getWindow()
                .setBackgroundDrawableResource(R.drawable.roundedcorner);

        // Attaching the listener after show() still works, because clicks are delivered later on
        // the UI thread.
        dialog.show();

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // close and islogout are boxed Booleans that are unboxed here, so a null throws
                // NullPointerException on click. The logout path needs con to be an Activity, and
                // the other path needs a MainActivity, or the casts throw ClassCastException. With
                // close false, OK only dismisses.
                if (close) {
                    if (islogout) {
                        ApplicationLoader.getAppLoader().getPreferencesUtility().clearAll();
                        Intent intent = new Intent(con, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK drops every activity in the task, so
                        // Back from the login screen cannot return to a logged-in screen after the
                        // preferences were cleared.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        con.startActivity(intent);
                        ((Activity) con).finish();
                    } else {
                        ((MainActivity) con).getSupportFragmentManager().popBackStackImmediate();
                    }
                }
            }
        });
    }

    /**
     * Unlike commomAlert, OK here always finishes the given activity after dismissing the dialog.
     * The message appears above the app name.
     */
    public static void commonAlert(Activity context, String msg) {

        final View mView = LayoutInflater.from(context).inflate(
                R.layout.common_alert_dialog, null);
        AppCompatButton ok = mView.findViewById(R.id.acbtn_dialog_ok);
        ok.setText(context.getString(R.string.ok));

        AppCompatTextView msg_tv = mView.findViewById(R.id.actv_error_string);
        msg_tv.setText(msg);

        final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, 10, 0, 0);

        AppCompatTextView thankYouText = mView.findViewById(R.id.actv_thank_you);
        thankYouText.setVisibility(View.VISIBLE);
        thankYouText.setText(context.getString(R.string.app_name));

        thankYouText.setLayoutParams(param);


        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mView);
        dialog.getWindow()
                .setBackgroundDrawableResource(R.drawable.roundedcorner);

        dialog.show();

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                context.finish();
            }
        });
    }

    /**
     * The title is written into the view the other dialogs use for the app name. OK only
     * dismisses, and the caller decides the button label.
     */
    public static void showSingleButtonDialog(Context con, String message, String title, String buttonText) {

        final View mView = LayoutInflater.from(con).inflate(
                R.layout.common_alert_dialog, null);
        AppCompatButton ok = mView.findViewById(R.id.acbtn_dialog_ok);
        ok.setText(buttonText);

        AppCompatTextView msg_tv = mView.findViewById(R.id.actv_error_string);
        msg_tv.setText(message);

        AppCompatTextView titleTextView = mView.findViewById(R.id.actv_thank_you);
        titleTextView.setText(title);

        final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, 10, 0, 0);

        final Dialog dialog = new Dialog(con);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mView);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.roundedcorner);
        dialog.show();

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Asks for confirmation with two buttons. OK clears all stored preferences and starts the
     * login screen in a cleared task. The acbtn_delete view, relabeled as cancel, just dismisses.
     * con must be an Activity for the finish() cast.
     */
    public static void logMeOut(final Context con) {

        final View mView = LayoutInflater.from(con).inflate(
                R.layout.common_alert_dialog, null);
        AppCompatButton ok = mView.findViewById(R.id.acbtn_dialog_ok);
        ok.setText(con.getString(R.string.ok));

        AppCompatButton delete = mView.findViewById(R.id.acbtn_delete);
        delete.setVisibility(View.VISIBLE);
        delete.setText(con.getString(R.string.cancel));

        AppCompatTextView msg_tv = mView.findViewById(R.id.actv_error_string);
        msg_tv.setText(con.getString(R.string.login_first_msg));

        final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, 5, 0, 0);

        AppCompatTextView thankyou = mView.findViewById(R.id.actv_thank_you);
        thankyou.setLayoutParams(param);
        thankyou.setVisibility(View.VISIBLE);
        thankyou.setText(con.getString(R.string.app_name));

        final Dialog dialog = new Dialog(con);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mView);
        dialog.getWindow()
                .setBackgroundDrawableResource(R.drawable.roundedcorner);

        dialog.show();

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ApplicationLoader.getAppLoader().getPreferencesUtility().clearAll();
                Intent intent = new Intent(con, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                con.startActivity(intent);
                ((Activity) con).finish();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Resolves the picked URI to a file path through the DATA column, reads only the image bounds,
     * then decodes at a reduced size. Any failure, such as a null cursor, a missing column or an
     * unreadable path, is printed and null is returned.
     */
    public static Bitmap getSelectedImageFromGallery(Activity context, Intent dataValue) {
        try {
            Uri selectedImageUri = dataValue.getData();
            String[] projection = {MediaStore.MediaColumns.DATA};
            String selectedImagePath;
            try (Cursor cursor = context.getContentResolver().query(selectedImageUri, projection, null, null, null)) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                // The result of moveToFirst is not checked. An empty cursor makes getString throw,
                // and the catch below turns that into a null result.
                cursor.moveToFirst();
                selectedImagePath = cursor.getString(column_index);
            }

            Bitmap bm;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(selectedImagePath, options);
            final int REQUIRED_SIZE = 1080;
            int scale = 1;
            // The scale doubles while both sides halved once more would still be at least 1080. A
            // 4000×3000 image gives scale 2 (2000 and 1500 pass, 1000 fails), so it decodes at
            // 2000×1500. A 2000×1500 image keeps scale 1.
            while (options.outWidth / scale / 2 >= REQUIRED_SIZE && options.outHeight / scale / 2 >= REQUIRED_SIZE)
                scale *= 2;

            // inSampleSize stays a power of two. Turning inJustDecodeBounds off makes the second
            // decodeFile return pixels, and it returns null if the file cannot be decoded.
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;
            bm = BitmapFactory.decodeFile(selectedImagePath, options);
            return bm;

        } catch (Exception e) {
            System.out.print("KitkatGalleryException ...>>>..." + e.getMessage());
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static Bitmap getSeletedImageFromKitkatGallery(Activity context, Intent data) {
        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    context.getContentResolver().openFileDescriptor(data.getData(), "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

            final int REQUIRED_SIZE = 1080;
            int scale = 1;
            while (options.outWidth / scale / 2 >= REQUIRED_SIZE && options.outHeight / scale / 2 >= REQUIRED_SIZE)
                scale *= 2;
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;
            Uri uri = data.getData();
            String picturePath = uri.toString();
            image = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

            parcelFileDescriptor.close();
            return image;

        } catch (Exception e) {
            System.out.print("KitkatGalleryException ...>>>..." + e.getMessage());
        }

        return null;
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT wraps the
     * output with line breaks. A null bitmap throws NullPointerException.
     */
    public static String bitmapToString(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Below API 23 permissions are granted at install, so nothing happens there. Otherwise each of
     * the three permissions not yet granted is collected and requested in one call with
     * requestCode, and the answer arrives in the activity's onRequestPermissionsResult. Each
     * permission already granted writes the true_false string under the STORAGE key.
     */
    public static void checkPermission(Activity context, int requestCode, SharedPreferenceUtility preferencesUtility) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int writeStorage = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readStorage = context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int readPhoneState = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);

            List<String> permissionss = new ArrayList<>();
            if (writeStorage != PackageManager.PERMISSION_GRANTED) {
                permissionss.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                preferencesUtility.setString(StaticDataUtility.STORAGE, context.getString(R.string.true_false));
            }
            if (readStorage != PackageManager.PERMISSION_GRANTED) {
                permissionss.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                preferencesUtility.setString(StaticDataUtility.STORAGE, context.getString(R.string.true_false));
            }
            if (readPhoneState != PackageManager.PERMISSION_GRANTED) {
                permissionss.add(Manifest.permission.READ_PHONE_STATE);
            } else {
                preferencesUtility.setString(StaticDataUtility.STORAGE, context.getString(R.string.true_false));
            }

            // When all three are already granted, no request is made and no system dialog appears.
            if (!permissionss.isEmpty()) {
                //requests permissions if not granted
                context.requestPermissions(permissionss.toArray(new String[permissionss.size()]), requestCode);

            }
        }

    }

    // To share a certificate, image or video
    public static void shareImageOrCerti(Activity act, String type, File file, String[] data) {
        // type selects the kind. data must hold the stone id at [0], the image link at [6],
        // the movie at [7] and the certificate at [8]. A file is attached only if it exists, and a
        // kind that matches none of the three starts no share.
        Intent mIntent = new Intent(Intent.ACTION_SEND);
        if (type.equals(act.getString(R.string.certificate))) {

            mIntent.setType("application/pdf");
            if (file.exists())
                mIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            mIntent.putExtra(Intent.EXTRA_TEXT, "\n https://shop.example/" + ":" + "Stone Id : " + data[0] + "\n nCertificate : " + data[8]);
            act.startActivity(Intent.createChooser(mIntent, "Share vica"));

        } else if (type.equals(act.getString(R.string.image))) {
            mIntent.setType("image/*");
            mIntent.putExtra(Intent.EXTRA_TEXT, "\n https://shop.example/" + ":" + "Stone Id : " + data[0] + "\n ImageLink : " + data[6]);
            if (file.exists())
                mIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            act.startActivity(Intent.createChooser(mIntent, "Share via"));

        } else if (type.equals(act.getString(R.string.movie))) {
            // Movie shares are text only with type text/plain, so the local file is not attached
            // even when it exists.
            mIntent.setType("text/plain");
            mIntent.putExtra(Intent.EXTRA_TEXT, "\n https://shop.example/" + ":" + "Stone Id : " + data[0] + "\n Movie : " + data[7]);
            act.startActivity(Intent.createChooser(mIntent, "Share via"));
        }
    }

    /**
     * Always returns a new list, which is empty for a null or empty array. A missing key leaves
     * that field unset on the item. Since has() was checked first, optString returns the stored
     * value as text. Country rows also carry CON_EXTNO, which the other parsers do not read.
     */
    public static ArrayList<RegistrationFillData> parseDataCountry(JSONArray array) throws JSONException {

        ArrayList<RegistrationFillData> Details_arrayList = new ArrayList<RegistrationFillData>();
        RegistrationFillData item = null;

        if (array != null && array.length() > 0) {
            for (int i = 0, count = array.length(); i < count; i++) {
                JSONObject jObj = array.getJSONObject(i);
                item = new RegistrationFillData();

                if (jObj.has("CON_CODE"))
                    item.setCODE(jObj.optString("CON_CODE"));
                if (jObj.has("CON_NAME"))
                    item.setNAME(jObj.optString("CON_NAME"));
                if (jObj.has("CON_EXTNO"))
                    item.setCON_EXTNO(jObj.optString("CON_EXTNO"));
                Details_arrayList.add(item);
            }
        }
        return Details_arrayList;
    }

    /**
     * Maps ID to CODE and BusinessType to NAME. A non-object element makes getJSONObject throw
     * JSONException out of the method.
     */
    public static ArrayList<RegistrationFillData> parseDataBusiness(JSONArray array)
            throws JSONException {

        ArrayList<RegistrationFillData> Details_arrayList = new ArrayList<RegistrationFillData>();
        RegistrationFillData item = null;

        if (array != null && array.length() > 0) {
            for (int i = 0, count = array.length(); i < count; i++) {
                JSONObject jObj = array.getJSONObject(i);
                item = new RegistrationFillData();

                if (jObj.has("ID"))
                    item.setCODE(jObj.optString("ID"));
                if (jObj.has("BusinessType"))
                    item.setNAME(jObj.optString("BusinessType"));

                Details_arrayList.add(item);
            }
        }
        return Details_arrayList;
    }

    /**
     * Maps SP_CODE to CODE and SP_NAME to NAME, with the same null, empty and missing-key handling
     * as the parsers above.
     */
    public static ArrayList<RegistrationFillData> parseDataSalesPr(JSONArray array) throws JSONException {

        ArrayList<RegistrationFillData> Details_arrayList = new ArrayList<RegistrationFillData>();
        RegistrationFillData item = null;

        if (array != null && array.length() > 0) {
            for (int i = 0, count = array.length(); i < count; i++) {
                JSONObject jObj = array.getJSONObject(i);
                item = new RegistrationFillData();

                if (jObj.has("SP_CODE"))
                    item.setCODE(jObj.optString("SP_CODE"));
                if (jObj.has("SP_NAME"))
                    item.setNAME(jObj.optString("SP_NAME"));

                Details_arrayList.add(item);
            }
        }
        return Details_arrayList;
    }

    /**
     * Unlike the other parsers, the company name goes into the CODE field and the user id into
     * NAME.
     */
    public static ArrayList<RegistrationFillData> parseDataCompanyList(JSONArray array) throws JSONException {
        ArrayList<RegistrationFillData> Details_arrayList = new ArrayList<RegistrationFillData>();
        RegistrationFillData item = null;

        if (array != null && array.length() > 0) {
            for (int i = 0, count = array.length(); i < count; i++) {
                JSONObject jObj = array.getJSONObject(i);
                item = new RegistrationFillData();

                if (jObj.has("CompanyName"))
                    item.setCODE(jObj.optString("CompanyName"));
                if (jObj.has("UserId"))
                    item.setNAME(jObj.optString("UserId"));

                Details_arrayList.add(item);
            }
        }
        return Details_arrayList;
    }

    /**
     * Maps REG_CODE to CODE and REG_NAME to NAME. Each row gets a new item even when neither key
     * is present.
     */
    public static ArrayList<RegistrationFillData> parseDataState(JSONArray array) throws JSONException {

        ArrayList<RegistrationFillData> Details_arrayList = new ArrayList<RegistrationFillData>();
        RegistrationFillData item = null;

        if (array != null && array.length() > 0) {
            for (int i = 0, count = array.length(); i < count; i++) {
                JSONObject jObj = array.getJSONObject(i);
                item = new RegistrationFillData();

                if (jObj.has("REG_CODE"))
                    item.setCODE(jObj.optString("REG_CODE"));
                if (jObj.has("REG_NAME"))
                    item.setNAME(jObj.optString("REG_NAME"));

                Details_arrayList.add(item);
            }
        }
        return Details_arrayList;
    }

    /**
     * Maps CITY_CODE to CODE and CITY_NAME to NAME, with the same handling as the other parsers.
     */
    public static ArrayList<RegistrationFillData> parseDataCity(JSONArray array) throws JSONException {

        ArrayList<RegistrationFillData> Details_arrayList = new ArrayList<RegistrationFillData>();
        RegistrationFillData item = null;

        if (array != null && array.length() > 0) {
            for (int i = 0, count = array.length(); i < count; i++) {
                JSONObject jObj = array.getJSONObject(i);
                item = new RegistrationFillData();

                if (jObj.has("CITY_CODE"))
                    item.setCODE(jObj.optString("CITY_CODE"));
                if (jObj.has("CITY_NAME"))
                    item.setNAME(jObj.optString("CITY_NAME"));

                Details_arrayList.add(item);
            }
        }
        return Details_arrayList;
    }

    /**
     * Reads the generic key names from StaticDataUtility. Rows without those keys still add an
     * item with unset fields.
     */
    public static ArrayList<RegistrationFillData> parseData(JSONArray array) throws JSONException {

        ArrayList<RegistrationFillData> Details_arrayList = new ArrayList<RegistrationFillData>();
        RegistrationFillData item = null;

        if (array != null && array.length() > 0) {
            for (int i = 0, count = array.length(); i < count; i++) {
                JSONObject jObj = array.getJSONObject(i);
                item = new RegistrationFillData();

                if (jObj.has(StaticDataUtility.CODE))
                    item.setCODE(jObj.optString(StaticDataUtility.CODE));
                if (jObj.has(StaticDataUtility.NAME))
                    item.setNAME(jObj.optString(StaticDataUtility.NAME));

                Details_arrayList.add(item);
            }
        }

        return Details_arrayList;
    }

    // To Download or share certificate or media
    public static void downloadOrShare(Activity activity, String type, String stoneId,
                                       String operation, String url, String data[]) {

        String fileName = "";
        // Removes a document-viewer wrapper prefix, leaving only the embedded file URL to
        // download. URLs without that exact prefix pass through unchanged.
        url = url.replace("http://docs.google.com/viewer?embedded=true&url=", "");

        Environment.getExternalStorageDirectory().toString();

        final Calendar c = Calendar.getInstance();
        // The file name carries this date plus the stone id. A certificate for stone S1 becomes
        // Certificate_<dd>-<MM>-<yyyy>_S1.pdf, so the same stone on the same day reuses the
        // earlier file instead of downloading again.
        String today_Date = new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());

        File folder = null;

        if (type.equals(activity.getString(R.string.certificate))) {

            folder = new File(
                    Environment
                            .getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS).toString(),
                    activity.getString(R.string.app_name));
            // mkdirs returns false when the folder already exists, and that result is ignored, so
            // repeat calls continue normally.
            folder.mkdirs();
            fileName = "Certificate" + "_" + today_Date + "_" + stoneId + ".pdf";

        } else if (type.equals(activity.getString(R.string.image))) {

            folder = new File(
                    Environment
                            .getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS).toString(),
                    activity.getString(R.string.app_name));
            folder.mkdirs();
            fileName = activity.getString(R.string.image) + "_" + today_Date + "_" + stoneId + ".jpeg";

        } else if (type.equals(activity.getString(R.string.movie))) {

            folder = new File(
                    Environment
                            .getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS).toString(),
                    activity.getString(R.string.app_name));
            folder.mkdirs();

            fileName = activity.getString(R.string.movie) + "_" + today_Date + "_" + stoneId + ".mp4";
        }

        File file = new File(folder, fileName);

        if (file.exists()) {
            // Only the share operation shares an existing file. Any other operation shows the
            // exist_file alert, and closing that alert only dismisses it.
            if (operation.equals(activity.getString(R.string.share))) {
                shareImageOrCerti(activity, type, file, data);
            } else {
                commomAlert(activity, activity.getString(R.string.ok), activity.getString(R.string.exist_file), "",false,false);
            }
        } else {
            // Each downloader receives the activity, type, operation, target file and data, while
            // the cleaned URL goes to execute. A type matching none of the three kinds starts no
            // download.
            if (type.equals(activity.getString(R.string.certificate))) {
                new Downloadpdf(activity, type, operation, file, data).execute(url);
            } else if (type.equals(activity.getString(R.string.image))) {
                new DownloadAndShareImageCerti(activity, type, operation, file, data).execute(url);
            } else if (type.equals(activity.getString(R.string.movie))) {
                new DownloadAndSaveVideo(activity, type, operation, file, data).execute(url);
            }
        }
    }

}
