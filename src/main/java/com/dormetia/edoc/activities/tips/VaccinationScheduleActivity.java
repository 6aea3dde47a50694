/*
 * Collects a child's name, date of birth and optional photo, saves them through PrefernceManager,
 * and opens VaccinationViewScheduleActivity with the birth date and a month count. On creation,
 * initialiseUI fills the fields from saved preferences and wires the listeners. The date picker
 * dialog (id 999) feeds showDate, which sets the DateOfBirth and NumberOfMonths fields that the
 * schedule button later reads. Photos come either from the camera's returned thumbnail or from a
 * gallery file that decodeFile downsamples. Both paths end in the shared bitmap field, which the
 * button stores as a Base64 PNG string.
 */
package com.dormetia.edoc.activities.tips;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.content.CursorLoader;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.ExifUtil;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.joda.time.LocalDate;
import org.joda.time.Months;

public class VaccinationScheduleActivity extends AppCompatActivity {
    /**
     * The two request codes only need to differ so onActivityResult can tell a camera result from
     * a gallery result.
     */
    private static final int CAMERA_REQUESTCODE = 1000;
    private static final int RESULT_LOAD_IMAGE = 1001;
    private Button btnViewShed;
    private ImageView imgCamera, imgGallery, imgImage, imgDatePicker;
    private EditText edtDate, edtName;
    /**
     * year, month and day seed the DatePickerDialog at today's date; month is zero-based like
     * Calendar.MONTH.
     */
    private int year;
    private int month;
    private int day;
    private Activity mActivity;
    private ImageView mBackButton;
    private Calendar calendar;
    /**
     * Set only by showDate, so it stays 0 when the user keeps a previously saved date without
     * opening the picker.
     */
    private int NumberOfMonths;
    /**
     * Non-null once a saved date was loaded or the picker was used; the schedule button falls back
     * to the stored milliseconds otherwise.
     */
    private Date DateOfBirth;
    private long Datemillis;
    ScrollView scrollView;
    /**
     * Shared by onActivityResult, decodeFile and the schedule button, which saves whatever image
     * was picked last.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_vacc_schedule);
        mActivity = this;
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {

        btnViewShed = (Button) findViewById(R.id.btnShed);
        imgCamera = (ImageView) findViewById(R.id.imgCamera);
        imgGallery = (ImageView) findViewById(R.id.imgGallery);
        imgImage = (ImageView) findViewById(R.id.imgImage);
        imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        edtDate = (EditText) findViewById(R.id.edtDate);
        edtName = (EditText) findViewById(R.id.edtName);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // The display text and the millisecond value are stored separately; the text is shown as
        // saved, while the Date is rebuilt from the stored millis so a saved date works without
        // reopening the picker.
        if (!PrefernceManager.getChildDob(mActivity).equals("")) {
            edtDate.setText(PrefernceManager.getChildDob(mActivity));
            DateOfBirth = new Date(PrefernceManager.getChildDobasDate(mActivity));
        } else {
            edtDate.setText("");
        }
        if (!PrefernceManager.getChildName(mActivity).equals("")) {
            edtName.setText(PrefernceManager.getChildName(mActivity));
        } else {
            edtName.setText("");
        }


        // The stored picture is the Base64 text from encodeToBase64; restoring it into the bitmap
        // field means pressing the button re-saves it instead of clearing it.
        if (!PrefernceManager.getChildPic(mActivity).equals("")) {
            bitmap = decodeToBase64(PrefernceManager.getChildPic(mActivity));
            imgImage.setImageBitmap(bitmap);
        }
        // Returning false lets the ScrollView still handle the touch; the listener only hides the
        // keyboard.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });
        imgDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyBoard(mActivity);
                // showDialog routes to onCreateDialog, which only builds a dialog for id 999.
                showDialog(999);
            }
        });

        // Tapping the date field opens the same picker as the calendar icon.
        edtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyBoard(mActivity);
                showDialog(999);
             }
        });

        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without an output URI, ACTION_IMAGE_CAPTURE returns only a small thumbnail in
                // the "data" extra, which onActivityResult reads.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUESTCODE);

            }
        });


        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        btnViewShed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Connectivity is checked first, then both fields must be non-blank after
                // trimming; either failure shows a toast and saves nothing.
                if (Utils.checkInternetConnection(mActivity)) {
                    if (!edtDate.getText().toString().trim().equals("") && !edtName.getText().toString().trim().equals("")) {

                        // The untrimmed field text is what gets saved.
                        PrefernceManager.saveChildDob(mActivity, edtDate.getText().toString());
                        PrefernceManager.saveChildName(mActivity, edtName.getText().toString());


                        // An empty string is what initialiseUI treats as no picture, so a missing
                        // bitmap clears any earlier one.
                        if (bitmap != null) {

                            PrefernceManager.saveChildPic(mActivity, encodeToBase64(bitmap));
                        } else {
                            PrefernceManager.saveChildPic(mActivity, "");
                        }
                        if (DateOfBirth != null) {
                            Datemillis = DateOfBirth.getTime();
                            System.out.println("26112015:DateOfBirth != null");
                            System.out.println("26112015:DateOfBirth = " + String.valueOf(DateOfBirth));
                            System.out.println("26112015:DateOfBirth.getTime() = " + DateOfBirth.getTime());
                        } else {
                            // Reached when neither the picker nor a saved date set DateOfBirth;
                            // the Date is rebuilt from whatever millis were stored before.
                            Date myDate = new Date(PrefernceManager.getChildDobasDate(mActivity));
                            DateOfBirth = myDate;
                            Datemillis = myDate.getTime();
                            System.out.println("26112015:DateOfBirth == null");
                            System.out.println("26112015:myDate =" + myDate);

                        }


                      // The millis are what initialiseUI and the next screen's setDate read back
                      // to rebuild the birth date.
                      PrefernceManager.saveChildDobasDate(mActivity, Datemillis);
                        Intent vaccinationViewSchedule = new Intent(mActivity, VaccinationViewScheduleActivity.class);
                        // This is 0 unless showDate ran in this activity instance.
                        vaccinationViewSchedule.putExtra("NumberOfMonths", NumberOfMonths);
                        // Date is Serializable, so it travels as a serializable extra and is cast
                        // back in getIntentDatas.
                        vaccinationViewSchedule.putExtra("DateOfBirth", DateOfBirth);

                        // Also kept under the "DateOfBirth" key as Date.toString text.
                        PrefernceManager.saveaData(mActivity,"DateOfBirth", DateOfBirth.toString());
                        mActivity.startActivity(vaccinationViewSchedule);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_LONG).show();

                    }
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();

                }
            }
        });


    }


    /**
     * Configures the shared header: only the back arrow is visible, and the two hidden right icons
     * get empty click handlers.
     */
    public void setActionBar() {
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        headerTitle.setText(getResources().getString(R.string.Immunization_text));
        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imgRightNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imgLeft.setImageResource(R.drawable.back);
        // For "ar", scaling both axes by -1 turns the arrow 180 degrees so it points the other
        // way.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {

        // Only id 999 yields a dialog; any other id returns null.
        switch (id) {
            case 999:
                return new DatePickerDialog(this,
                        myDateListener, year, month, day);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker,
                              int selectedYear, int selectedMonth, int selectedDay) {
            showDate(selectedYear, selectedMonth, selectedDay);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Results are handled only on RESULT_OK; a cancelled capture or pick leaves the current
        // picture unchanged.
        if (requestCode == CAMERA_REQUESTCODE && resultCode == RESULT_OK) {

            bitmap = (Bitmap) data.getExtras().get("data");
            imgImage.setImageBitmap(bitmap);

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {


            // The content URI is turned into a file path because decodeFile and
            // ExifUtil.rotateBitmap both take a path.
            Uri selectedImage = data.getData();
            String picturePath = getRealPathFromURI(selectedImage);
            decodeFile(picturePath);
        }
    }

    //encode image to base64 string
    public static String encodeToBase64(Bitmap image) {
        // PNG is lossless, so the quality argument 100 has no effect; the full encoded string is
        // also written to the debug log.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        String imageEncoded = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        Log.d("Image Log:", imageEncoded);
        return imageEncoded;
    }

    //decode base64 string to image
    public static Bitmap decodeToBase64(String input) {
        // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image, so
        // the caller may receive null.
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);

        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    private void showDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Zeroing the time first means the hour, minute, second and millisecond fields come from
        // the epoch rather than the moment of the call, so the same picked date always gives the
        // same millis.
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date dateOfBirth = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        // The yyyy-MM-dd strings are in the ISO form that LocalDate.parse accepts.
        String date1 = sdf1.format(dateOfBirth);
        String date2 = sdf1.format(new Date());

        // This value is only logged; NumberOfMonths takes monthsDiff below.
        int monthsBetweenDates = monthsBetweenDates(LocalDate.parse(date1),
                LocalDate.parse(date2));
        Calendar startCalendar = new GregorianCalendar();
        startCalendar.setTime(dateOfBirth);

        Calendar endCalendar = new GregorianCalendar();
        endCalendar.setTime(new Date());

        // The difference counts calendar months and ignores days. For a birth in November of one
        // year and today in March of the next: (1 * 12) + 2 - 10 = 4, with Calendar.MONTH values
        // 10 and 2.
        int monthsDiff = (endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR)) * 12 + endCalendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH);


        // The dd/MM/yyyy text shown here is what the button later saves as the birth date text.
        edtDate.setText(sdf.format(dateOfBirth));
        DateOfBirth = dateOfBirth;
        NumberOfMonths = monthsDiff;
        System.out.println("16102015" + monthsDiff);
        System.out.println("16102015monthsBetweenDates" + monthsBetweenDates);
    }


    /**
     * Moving both dates to the 1st makes Months.monthsBetween count calendar months, matching
     * monthsDiff; the result is negative when start is after end.
     */
    private static int monthsBetweenDates(LocalDate start, LocalDate end) {
        // Use the first day of each month
        return Months.monthsBetween(
                start.withDayOfMonth(1),
                end.withDayOfMonth(1)).getMonths();
    }

    /**
     * Queries the MediaStore DATA column for the URI and returns null when there is no cursor or
     * no row. loadInBackground runs synchronously on the calling thread here.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(mActivity, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        String result = null;
        if (cursor.moveToFirst()) {
            result = cursor.getString(column_index);
        }
        cursor.close();
        return result;
    }

    public   void decodeFile(String filePath) {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);

        // The new size we want to scale to
        final int REQUIRED_SIZE = 1024;

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        // The scale doubles until both sides are below 1024. For example, 4000x3000 becomes
        // 2000x1500, then 1000x750, giving a scale of 4.
        int scale = 1;
        while (true) {
            if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        // This local shadows the field; on a null decode the method returns and the previous
        // picture is kept.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, o2);
        if (bitmap == null) {
            return;
        }
        Bitmap bitmap1 = ExifUtil.rotateBitmap(filePath, bitmap);
         // The image from ExifUtil.rotateBitmap, given the file path, becomes the shared bitmap
         // that the schedule button saves.
         this.bitmap=bitmap1;
        imgImage.setImageBitmap(bitmap1);
    }
}
