package com.dormetia.edoc.manager;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.ColorUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dormetia.edoc.R;

import org.joda.time.LocalDate;
import org.joda.time.Years;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers shared by the screens: network and keyboard state, toasts, focus, date and
 * time-zone text, image loading, list heights and local notifications. Server times carry no zone
 * and are read as SERVER_ZONE time. Date helpers return "" when their input does not parse,
 * except gmodifyDateLayout, which throws.
 */
public class Utils {

    private static final String SERVER_ZONE = "America/New_York";
    private static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String CHANNEL_ID = "edoc_reminders";

    public static boolean checkInternetConnection(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showtoast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public static void showtoastInWhite(Activity activity, String message) {
        TextView textView = new TextView(activity);
        textView.setText(message);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.WHITE);
        textView.setPadding(30, 20, 30, 20);
        Toast toast = new Toast(activity);
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void hideKeyBoard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void hideKeybosardOninstance(View view, Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void ClearFocus(EditText editText) {
        editText.clearFocus();
    }

    public static void ClearFocusView(LinearLayout layout, Activity activity) {
        layout.clearFocus();
        hideKeyBoard(activity);
    }

    /**
     * Shows the message as a toast and moves focus to the field that needs it.
     */
    public static void requestFocus(EditText editText, Activity activity, String message) {
        showtoast(activity, message);
        editText.requestFocus();
    }

    public static void requestLinFocus(LinearLayout layout, Activity activity, String message) {
        showtoast(activity, message);
        layout.requestFocus();
    }

    public static void setUnderline(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Truncates toward zero, like the screens' own dpToPx.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * For a tap outside the centred pager: -1 left of it, 1 right of it, 0 on it or for a swipe
     * that leaves the side it started on.
     */
    public static int isInNonTappableRegion(int containerWidth, int pagerWidth, int oldX, float newX) {
        int sideWidth = (containerWidth - pagerWidth) / 2;
        if (oldX < sideWidth && newX < sideWidth) {
            return -1;
        } else if (oldX > sideWidth + pagerWidth && newX > sideWidth + pagerWidth) {
            return 1;
        }
        return 0;
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static void setListViewChatOnHeight(ListView listView) {
        setListViewHeightBasedOnChildren(listView);
    }

    public static void setListViewHeightBasedOnHeight(ListView listView) {
        setListViewHeightBasedOnChildren(listView);
    }

    /**
     * One row is counted for every numColumns items, and each row is as tall as its first item.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int numColumns) {
        ListAdapter adapter = gridView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i += numColumns) {
            View item = adapter.getView(i, null, gridView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    public static String getDeviceID(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The first IPv4 address that is not loopback, or "" when there is none.
     */
    public static String getDeviceIPAddress(Activity activity) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Wakes the screen for about a minute and lets the incoming-call screen show over the lock
     * screen.
     */
    public static void getLock(Activity activity) {
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "edoc:incomingcall");
        wakeLock.acquire(60000);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * Saves the image shown in the view as a PNG in the cache folder and returns a content Uri
     * from the FileProvider whose authority is the package name. Returns null when the view holds
     * no bitmap or the file can't be written.
     */
    public static Uri getLocalBitmapUri(ImageView imageView, Activity activity) {
        Drawable drawable = imageView.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        try {
            File file = new File(activity.getCacheDir(), "share_image.png");
            FileOutputStream outputStream = new FileOutputStream(file);
            ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.close();
            return FileProvider.getUriForFile(activity, activity.getPackageName(), file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Height in cm, weight in kg; the BMI with two decimals, or "" when either is not a number.
     */
    public static String calculateBMI(String height, String weight, Activity activity) {
        try {
            double heightInMeter = Double.parseDouble(height) / 100;
            double bmi = Double.parseDouble(weight) / (heightInMeter * heightInMeter);
            return new DecimalFormat("0.00").format(bmi);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Two decimals, so "54" becomes "54.00". Text that is not a number is returned as it is.
     */
    public static String priceRound(String price) {
        try {
            return new DecimalFormat("0.00").format(Double.parseDouble(price));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public static float round(float value, int decimalPlaces) {
        return new BigDecimal(Float.toString(value)).setScale(decimalPlaces, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * A phone number pattern holding at least ten digits.
     */
    public static boolean isValidMobile(String phone) {
        return Patterns.PHONE.matcher(phone).matches() && phone.replaceAll("[^0-9]", "").length() >= 10;
    }

    /**
     * Distance in miles from the device position (lat1, lon1) to the location (lat2, lon2).
     */
    public static Double CalculateDistance(Double lat1, Double lon1, double lat2, double lon2) {
        return Distance(lat1, lon1, lat2, lon2);
    }

    /**
     * Distance in miles, the unit the provider list shows.
     */
    public static Double Distance(double lat1, double lon1, double lat2, double lon2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        return results[0] / 1609.344;
    }

    /**
     * Completed years since the date of birth stored in the profile, or "" when none is stored.
     */
    public static String getAge(Activity activity) {
        try {
            Date dob = new SimpleDateFormat(SERVER_FORMAT).parse(PrefernceManager.getprofile_pref_dob(activity));
            return String.valueOf(Years.yearsBetween(LocalDate.fromDateFields(dob), new LocalDate()).getYears());
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Reads value with the pattern from and writes it with the pattern to, without any zone
     * shift. For example ("03/15/2024", "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'") gives
     * "2024-03-15T00:00:00Z".
     */
    public static String dateFormatConversion(String value, String from, String to) {
        return convert(value, from, TimeZone.getDefault().getID(), to, TimeZone.getDefault().getID());
    }

    /**
     * Like dateFormatConversion, but value is server time and the result is device time.
     */
    public static String dateFormatZoneConversion(String value, String from, String to) {
        return convert(value, from, SERVER_ZONE, to, TimeZone.getDefault().getID());
    }

    /**
     * Re-expresses value, read in the zone fromZone, in the zone toZone with the same pattern.
     */
    public static String dateZoneConversion(String fromZone, String toZone, String format, String value) {
        return convert(value, format, fromZone, format, toZone);
    }

    /**
     * A comment's creation time as "dd MMM yyyy hh:mm a".
     */
    public static String DateTimeformatToString(String value) {
        return dateFormatZoneConversion(value, SERVER_FORMAT, "dd MMM yyyy hh:mm a");
    }

    /**
     * Server date-time as a device-zone date, "dd MMM yyyy".
     */
    public static String getAppZoneTime(String value) {
        return convert(value, SERVER_FORMAT, SERVER_ZONE, "dd MMM yyyy", TimeZone.getDefault().getID());
    }

    /**
     * Server date-time as device-zone clock time, "hh:mm a".
     */
    public static String getZoneTime(String value) {
        return convert(value, SERVER_FORMAT, SERVER_ZONE, "hh:mm a", TimeZone.getDefault().getID());
    }

    /**
     * Server slot start as device-zone "MM-dd-yyyy hh:mm a", the form the alarm code parses.
     */
    public static String getTimeZone(String value) {
        return convert(value, SERVER_FORMAT, SERVER_ZONE, "MM-dd-yyyy hh:mm a", TimeZone.getDefault().getID());
    }

    /**
     * Device-zone date-time as server-zone date-time, same pattern.
     */
    public static String getISTZoneTime(String value) {
        return convert(value, SERVER_FORMAT, TimeZone.getDefault().getID(), SERVER_FORMAT, SERVER_ZONE);
    }

    /**
     * Device-zone date-time as the server-zone date, "MM-dd-yyyy".
     */
    public static String getPostISTZoneTime(String value) {
        return convert(value, SERVER_FORMAT, TimeZone.getDefault().getID(), "MM-dd-yyyy", SERVER_ZONE);
    }

    /**
     * Device-zone date-time as server-zone date-time, the start of a slot query.
     */
    public static String getCurrentTimeIST(String value) {
        return getISTZoneTime(value);
    }

    /**
     * Local midnight at the start of today, in milliseconds: the earliest day the date pickers
     * offer.
     */
    public static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Midnight of the given device-zone day, in server-zone time.
     */
    public static String getDeviceStart(String value) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(SERVER_FORMAT).parse(value));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            return toServerZone(calendar.getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 23:59:59 of the given device-zone day, in server-zone time.
     */
    public static String getDeviceEndTime(String value) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(SERVER_FORMAT).parse(value));
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            return toServerZone(calendar.getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * The given device-zone date-time one month later, in server-zone time.
     */
    public static String getDeviceOneMonth(String value) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(SERVER_FORMAT).parse(value));
            calendar.add(Calendar.MONTH, 1);
            return toServerZone(calendar.getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Server date-time as "dd MMM yyyy"; throws ParseException on any other input.
     */
    public static String gmodifyDateLayout(String value) throws ParseException {
        Date date = new SimpleDateFormat(SERVER_FORMAT).parse(value);
        return new SimpleDateFormat("dd MMM yyyy").format(date);
    }

    /**
     * Now as "hh:mm a" with "a.m."/"p.m." markers, as getTimezoneValidation reads it.
     */
    public static String gmodifyDateLayoutTIME() {
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date()).replace("AM", "a.m.").replace("PM", "p.m.");
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String getCurrentDateNow() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    public static String getCurrentDateFromDay() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss", the pattern the last-seen and chat-age checks parse.
     */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String getCurrentDateTimeNew() {
        return new SimpleDateFormat(SERVER_FORMAT).format(new Date());
    }

    /**
     * Today's date with the month's name, "dd MMM yyyy" (as getAppZoneTime), so one day's rows group.
     */
    public static String getCurrentDatewithMonth() {
        return new SimpleDateFormat("dd MMM yyyy").format(new Date());
    }

    /**
     * Now as "yyyy-MM-dd'T'HH:mm a", the form MyReceiver builds its reminder minutes in.
     */
    public static String getCurrentDateandtime() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm a").format(new Date());
    }

    /**
     * Now as "MM/dd/yyyy'T'hh:mm a", the form of the pill reminder times.
     */
    public static String getPillDateandtime() {
        return new SimpleDateFormat("MM/dd/yyyy'T'hh:mm a").format(new Date());
    }

    public static String getTime() {
        return new SimpleDateFormat("hh:mm a").format(new Date());
    }

    /**
     * The device locale's marker for the current half of the day, for example "AM" or "a.m.".
     */
    public static String getAMPM() {
        return new SimpleDateFormat("a").format(new Date());
    }

    /**
     * Weekday number as Calendar counts it: Sunday 1 to Saturday 7.
     */
    public static int findDateId(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Whole minutes from start to end, for example "15".
     */
    public static String setTimeDifference(Date start, Date end) {
        return String.valueOf((end.getTime() - start.getTime()) / 60000);
    }

    /**
     * All three times as "HH:mm a"; "1" when current lies within start and end, else "0".
     */
    public static String getTimeValidation(String start, String end, String current) {
        return isWithin(start, end, current, new SimpleDateFormat("HH:mm a"));
    }

    /**
     * All three times as "hh:mm a" with "a.m."/"p.m." markers; "1" when current lies within
     * start and end, else "0".
     */
    public static String getTimezoneValidation(String start, String end, String current) {
        return isWithin(start.replace("a.m.", "AM").replace("p.m.", "PM"), end.replace("a.m.", "AM").replace("p.m.", "PM"),
                current.replace("a.m.", "AM").replace("p.m.", "PM"), new SimpleDateFormat("hh:mm a", Locale.ENGLISH));
    }

    public static void setImageFromUrl(Activity activity, String url, ImageView imageView, ProgressBar progressBar) {
        loadImage(activity, url, imageView, progressBar, R.drawable.default_image);
    }

    public static void setImageBIGFromUrl(Activity activity, String url, ImageView imageView, ProgressBar progressBar) {
        loadImage(activity, url, imageView, progressBar, R.drawable.default_image);
    }

    public static void setImagedefault(Activity activity, String url, ImageView imageView, ProgressBar progressBar) {
        loadImage(activity, url, imageView, progressBar, R.drawable.default_image);
    }

    public static void setService(Activity activity, String url, ImageView imageView, ProgressBar progressBar) {
        loadImage(activity, url, imageView, progressBar, R.drawable.default_image);
    }

    public static void setImageProfile(Activity activity, String url, ImageView imageView, ProgressBar progressBar) {
        loadImage(activity, url, imageView, progressBar, R.drawable.default_pro_image);
    }

    public static void setImagestore(Activity activity, String url, ImageView imageView, ProgressBar progressBar) {
        loadImage(activity, url, imageView, progressBar, R.drawable.store_default_image);
    }

    public static void setImageProfileNoProgress(Activity activity, String url, ImageView imageView) {
        loadImage(activity, url, imageView, null, R.drawable.default_image);
    }

    public static void setImageProgress(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, null, R.drawable.default_image);
    }

    /**
     * Loads the image as a background and lays the colour over it at about 60% strength, so text
     * on top stays readable. No real blur is applied.
     */
    public static void setImageBlur(Activity activity, String url, ImageView imageView, int color) {
        loadImage(activity, url, imageView, null, R.drawable.default_image);
        imageView.setColorFilter(ColorUtils.setAlphaComponent(ContextCompat.getColor(activity, color), 150), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Appointment, video-call and vaccination reminders. A tap opens the app.
     */
    public static void generateNotification(Context context, String message, String type) {
        showNotification(context, type, 0, context.getString(R.string.app_name), message);
    }

    /**
     * Pill reminder for one stored reminder; each reminder id keeps its own notification. A tap
     * opens the app.
     */
    public static void generateNotification1(Context context, String name, String time, String id, String type) {
        showNotification(context, type, id.hashCode(), name, time);
    }

    private static void showNotification(Context context, String tag, int id, String title, String text) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.Notifications), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.appicon_new)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(tag, id, builder.build());
    }

    /**
     * The progress bar, when given, is shown during the load and hidden when it succeeds or
     * fails. The placeholder is also shown on failure.
     */
    private static void loadImage(Context context, String url, ImageView imageView, final ProgressBar progressBar, int placeholder) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        Glide.with(context).load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Reads value with fromPattern in fromZone and writes it with toPattern in toZone; "" when
     * value does not parse.
     */
    private static String convert(String value, String fromPattern, String fromZone, String toPattern, String toZone) {
        try {
            SimpleDateFormat input = new SimpleDateFormat(fromPattern);
            input.setTimeZone(TimeZone.getTimeZone(fromZone));
            Date date = input.parse(value);
            SimpleDateFormat output = new SimpleDateFormat(toPattern);
            output.setTimeZone(TimeZone.getTimeZone(toZone));
            return output.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    private static String toServerZone(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_FORMAT);
        format.setTimeZone(TimeZone.getTimeZone(SERVER_ZONE));
        return format.format(date);
    }

    /**
     * "1" when current lies within start and end (both included), "0" otherwise or when any of
     * them does not parse.
     */
    private static String isWithin(String start, String end, String current, SimpleDateFormat format) {
        try {
            Date now = format.parse(current);
            if (!now.before(format.parse(start)) && !now.after(format.parse(end))) {
                return "1";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "0";
    }
}
