/*
 * Shows one store-and-forward record, passed as the Serializable extra "model", as a read-only
 * detail screen with up to four image thumbnails. onCreate runs initialiseUI first to bind views
 * and label the reply button by user role, then getIntentData fills those views, then setActionBar
 * builds the header. getIntentData must follow initialiseUI because it writes straight into the
 * bound fields. Thumbnails open GalleryActivity, the underlined doctor name opens
 * DoctorDetailActivity, and the reply button opens ReplyActivity. Each of these click handlers
 * reads the model field when clicked, not when it is set up.
 */
package com.dormetia.edoc.activities.storeforward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.doctors.DoctorDetailActivity;
import com.dormetia.edoc.activities.webviews.GalleryActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.ImageFile;
import com.dormetia.edoc.models.StoreAndForwardModel;

import java.util.ArrayList;

public class ViewStoreForwardActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    /**
     * Filled in getIntentData and read again by every click listener at click time.
     */
    StoreAndForwardModel model;
    /**
     * Only the first four entries are shown, one per imgIcon slot.
     */
    ArrayList<ImageFile> imageFiles;
    ImageView imgIcon1, imgIcon2, imgIcon3, imgIcon4;
    TextView txtBuisness, txtHospital, txtDoctorname, txtDoctorname1, txtComplain, txtDes, txtComment, txtTestsConducted, edtTestsConducted, edtFees, edtAvailble, txtFiles;
    LinearLayout lay1, lay2;
    private Activity mActivity;

    /**
     * Paired by number with imgIcon1 to imgIcon4 and hidden together with their icon when that
     * slot fails.
     */
    ProgressBar progress1, progress2, progress3, progress4;

    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_viewstoreforward);
        mActivity = this;

        initialiseUI();
        // Must come after initialiseUI, which binds the views this method writes into.
        getIntentData();
        setActionBar();
    }


    private void getIntentData() {
        // Without a "model" entry the record is null and every view keeps its layout default.
        model = (StoreAndForwardModel) this.getIntent().getExtras().getSerializable("model");
        if (model != null) {
            // Only a value that is exactly the text "null" is shown as empty.
            // Each getter must return non-null, or this throws.
            txtBuisness.setText(blankIfNull(model.getBusiness()));
            txtHospital.setText(blankIfNull(model.getHospital()));
            txtDoctorname.setText(blankIfNull(model.getDoctor()));
            // Underlined so the second doctor-name view reads as a link; its click handler is set
            // at the end of this method.
            txtDoctorname1.setPaintFlags(txtDoctorname1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            txtComplain.setText(blankIfNull(model.getMedicalComplaint()));
            txtDes.setText(blankIfNull(model.getDescription()));
            txtComment.setText(blankIfNull(model.getComment()));
            edtAvailble.setText(blankIfNull(model.getAvailability()));
            edtFees.setText(blankIfNull(model.getFees()));
            imageFiles = new ArrayList<>();
            imageFiles = model.getmImage();


            // The tests row is hidden only for the exact text "null"; an empty string still shows
            // the row.
            if (!model.getTestsConducted().equals("null")) {
                txtTestsConducted.setVisibility(View.VISIBLE);
                edtTestsConducted.setVisibility(View.VISIBLE);
                edtTestsConducted.setText(model.getTestsConducted());
            } else {
                txtTestsConducted.setVisibility(View.GONE);
                edtTestsConducted.setVisibility(View.GONE);

            }

            // With no images the two thumbnail rows, the photo grid and the files label are all
            // hidden.
            if (imageFiles.isEmpty()) {
                lay1.setVisibility(View.GONE);
                lay2.setVisibility(View.GONE);
                gridPhotos.setVisibility(View.GONE);
                txtFiles.setVisibility(View.GONE);
            } else {
                // Both rows are shown for any non-empty list. A slot past the list's end throws in
                // get(), and that slot's catch hides its icon and progress bar. For example, two
                // images fill slots 1 and 2 and hide 3 and 4.
                lay1.setVisibility(View.VISIBLE);
                lay2.setVisibility(View.VISIBLE);
                try {
                    // Each slot has its own try, so a failure in one slot leaves the others
                    // unaffected, and the click listener is attached only if this call does not
                    // throw.
                    Utils.setImagestore(mActivity, imageFiles.get(0).getmImage(), imgIcon1, progress1);

                    imgIcon1.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {


                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("model", model);
                            Intent mIntent = new Intent(mActivity, GalleryActivity.class);
                            // Each thumbnail sends the whole model, its own index as the text "0"
                            // to "3", and the medical complaint as the title.
                            mIntent.putExtra("position", "0");
                            mIntent.putExtra("title", model.getMedicalComplaint());
                            mIntent.putExtras(mBundle);
                            startActivity(mIntent);
                        }
                    });
                } catch (Exception e) {
                    imgIcon1.setVisibility(View.GONE);

                    progress1.setVisibility(View.GONE);
                }
                try {
                    Utils.setImagestore(mActivity, imageFiles.get(1).getmImage(), imgIcon2, progress2);
                    imgIcon2.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {


                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("model", model);
                            Intent mIntent = new Intent(mActivity, GalleryActivity.class);
                            mIntent.putExtra("position", "1");
                            mIntent.putExtra("title", model.getMedicalComplaint());

                            mIntent.putExtras(mBundle);
                            startActivity(mIntent);
                        }
                    });
                } catch (Exception e) {
                    imgIcon2.setVisibility(View.GONE);
                    progress2.setVisibility(View.GONE);
                }
                try {
                    Utils.setImagestore(mActivity, imageFiles.get(2).getmImage(), imgIcon3, progress3);

                    imgIcon3.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("model", model);
                            Intent mIntent = new Intent(mActivity, GalleryActivity.class);
                            mIntent.putExtra("position", "2");
                            mIntent.putExtra("title", model.getMedicalComplaint());

                            mIntent.putExtras(mBundle);
                            startActivity(mIntent);
                        }
                    });
                } catch (Exception e) {
                    imgIcon3.setVisibility(View.GONE);
                    progress3.setVisibility(View.GONE);
                }
                try {
                    Utils.setImagestore(mActivity, imageFiles.get(3).getmImage(), imgIcon4, progress4);

                    imgIcon4.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {


                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("model", model);
                            Intent mIntent = new Intent(mActivity, GalleryActivity.class);
                            mIntent.putExtra("position", "3");
                            mIntent.putExtra("title", model.getMedicalComplaint());

                            mIntent.putExtras(mBundle);
                            startActivity(mIntent);
                        }
                    });
                } catch (Exception e) {
                    imgIcon4.setVisibility(View.GONE);
                    progress4.setVisibility(View.GONE);
                }
            }


            txtDoctorname1.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent mIntent = new Intent(mActivity, DoctorDetailActivity.class);
                    // Stores the fixed value "100" under "doctorfees" before opening the doctor
                    // screen as a second opinion for this record's doctor.
                    PrefernceManager.saveaData(mActivity, "doctorfees", "100");
                    mIntent.putExtra("IsSecondOpinion", "true");
                    mIntent.putExtra("DoctorId", model.getDoctorId());
                    startActivity(mIntent);

                }
            });
        }

    }

    /**
     * Used by getIntentData for every text field, e.g. "null" becomes "", "Fever" stays "Fever"
     * and "" stays "".
     */
    private String blankIfNull(String value) {
        return value.equals("null") ? "" : value;
    }

    private void initialiseUI() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        txtReply = (Button) findViewById(R.id.txtReply);
        // The "patient" role gets the chat label and any other role gets the reply label; the
        // button opens ReplyActivity either way.
        if (PrefernceManager.get_user_roll(mActivity).equals("patient")) {
            txtReply.setText(R.string.Chatwithprovider);

        } else {
            txtReply.setText(R.string.reply_patient);

        }
        txtBuisness = (TextView) findViewById(R.id.spnBuisness);
        txtHospital = (TextView) findViewById(R.id.spnInstitutions);
        txtDoctorname = (TextView) findViewById(R.id.spndoctors);
        txtDoctorname1 = (TextView) findViewById(R.id.txtDoctorname1);
        txtComplain = (TextView) findViewById(R.id.edtcomplaint);
        txtDes = (TextView) findViewById(R.id.edtdetailed_disc);
        txtComment = (TextView) findViewById(R.id.edtComment);
        edtAvailble = (TextView) findViewById(R.id.edtAvailble);
        edtFees = (TextView) findViewById(R.id.edtFees);
        txtFiles = (TextView) findViewById(R.id.txtFiles);
        imgIcon1 = (ImageView) findViewById(R.id.imgIcon1);
        imgIcon2 = (ImageView) findViewById(R.id.imgIcon2);
        imgIcon3 = (ImageView) findViewById(R.id.imgIcon3);
        imgIcon4 = (ImageView) findViewById(R.id.imgIcon4);

        progress1 = (ProgressBar) findViewById(R.id.progress1);
        progress2 = (ProgressBar) findViewById(R.id.progress2);
        progress3 = (ProgressBar) findViewById(R.id.progress3);
        progress4 = (ProgressBar) findViewById(R.id.progress4);
        edtTestsConducted = (TextView) findViewById(R.id.edtTestsConducted);
        txtTestsConducted = (TextView) findViewById(R.id.txtTestsConducted);
        lay2 = (LinearLayout) findViewById(R.id.lay2);
        lay1 = (LinearLayout) findViewById(R.id.lay1);
        gridPhotos = (RelativeLayout) findViewById(R.id.gridPhotos);


        // Touching the scroll view hides the keyboard, and returning false leaves the touch to the
        // scroll view so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });


        txtReply.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                Intent mIntent = new Intent(mActivity, ReplyActivity.class);
                // The model is read when the button is clicked, so the button relies on
                // getIntentData having already set it.
                mIntent.putExtra("id", model.getId());
                startActivity(mIntent);
            }
        });


    }

    /**
     * Bound in initialiseUI along with the fields above; gridPhotos is hidden only when the record
     * has no images.
     */
    RelativeLayout gridPhotos;
    ScrollView scrollView;
    Button txtReply;

    public void setActionBar() {
        ImageView mLeftBtn = (ImageView) findViewById(R.id.imgleft);
        ImageView mRightBtn = (ImageView) findViewById(R.id.imgright);
        ImageView imgrightnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView mTextTitle = (TextView) findViewById(R.id.header_title);
        mLeftBtn.setImageResource(R.drawable.back);
        mRightBtn.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);

        mTextTitle.setText(getResources().getString(R.string.StoreandForwardTitle));

        // Only the back button is shown; the two add icons stay hidden and their listeners do
        // nothing.
        mLeftBtn.setVisibility(View.VISIBLE);
        mRightBtn.setVisibility(View.GONE);
        imgrightnext.setVisibility(View.GONE);

        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imgrightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mLeftBtn.setImageResource(R.drawable.back);


        // For Arabic both scales are -1, which turns the back arrow 180 degrees.
        if (PrefernceManager.getLanguage(this).equals("ar")) {
            mLeftBtn.setScaleX(-1);
            mLeftBtn.setScaleY(-1);
        } else {
            mLeftBtn.setScaleX(1);
            mLeftBtn.setScaleY(1);
        }
    }
}
