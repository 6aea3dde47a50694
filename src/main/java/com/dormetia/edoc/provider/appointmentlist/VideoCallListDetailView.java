/*
 * Shows one appointment from the Serializable model extra and wires three ways out of it: an
 * action grid, a join button that opens the video call with the appointment's id and type, and an
 * encounter button that opens the visit only when a prescription model with a status other than
 * "0" exists. A static reference to the live screen lets the static selectApprove route the picked
 * option back to that screen's postAppointmentStatusAPI, which posts the new status and, on a
 * Success reply, updates both the model and the status text.
 */
package com.dormetia.edoc.provider.appointmentlist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.livesession.VideocallActivity;
import com.dormetia.edoc.activities.visithistory.VisitHistory;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.provider.appointmentlist.model.AppoinmentModel;

import org.json.JSONObject;

/**
 * The provider's view of one appointment, opened from MyappiontmentlistAdapter with the
 * AppoinmentModel in the "model" extra: the patient, day, time, type, status and reason, the
 * provider's actions for it (VideoEditAdapter: approve, reschedule), the way into its video call
 * and to its encounter (VisitHistory, where the provider comments on or edits it).
 */
public class VideoCallListDetailView extends AppCompatActivity {

    /**
     * Holds the most recently created detail screen so that static callers can reach it; onDestroy
     * clears it only while it still points at that screen.
     */
    private static Activity mActivity;
    AppoinmentModel apptModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provider_appointment_detail);
        mActivity = this;
        // The screen needs the "model" extra: without extras, getExtras() returns null and the
        // dereference fails here.
        apptModel = (AppoinmentModel) getIntent().getExtras().getSerializable("model");

        ((TextView) findViewById(R.id.txtName)).setText(apptModel.getmPatientName());
        ((TextView) findViewById(R.id.txtDate)).setText(Utils.getAppZoneTime(apptModel.getmStartTime()));
        ((TextView) findViewById(R.id.txtTime)).setText(Utils.getZoneTime(apptModel.getmStartTime()));
        ((TextView) findViewById(R.id.txtType)).setText(apptModel.getmType());
        ((TextView) findViewById(R.id.txtStatus)).setText(apptModel.getmAppointmentStatus());
        ((TextView) findViewById(R.id.txtReason)).setText(apptModel.getmReason());

        GridView gridActions = (GridView) findViewById(R.id.gridActions);
        // Labels and icons are paired by index: position 0 is Approve with the default image,
        // position 1 is Reschedule with the edit icon, and the model goes along for the actions.
        gridActions.setAdapter(new VideoEditAdapter(mActivity, new String[]{"Approve", getResources().getString(R.string.Reschedule)},
                new int[]{R.drawable.default_image, R.drawable.edit_icon}, apptModel));

        Button btnJoinSession = (Button) findViewById(R.id.btnJoinSession);
        btnJoinSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, VideocallActivity.class);
                // The call screen gets only the appointment id and type as extras, not the whole
                // model.
                intent.putExtra("ApptId", apptModel.getId());
                intent.putExtra("ApptType", apptModel.getmType());
                startActivity(intent);
            }
        });
        findViewById(R.id.btnEncounter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check comes first so that the status is read only when a prescription
                // model exists; a status of "0" counts as no encounter yet.
                if (apptModel.getPrescriptionModel() == null || apptModel.getPrescriptionModel().getStatus().equals("0")) {
                    Utils.showtoast(mActivity, getResources().getString(R.string.txtEncounterNotCreated));
                } else {
                    Bundle bundle = new Bundle();
                    // The prescription model travels under "model", and its visit history id
                    // travels separately under "Encounter_no".
                    bundle.putSerializable("model", apptModel.getPrescriptionModel());
                    Intent intent = new Intent(mActivity, VisitHistory.class);
                    intent.putExtra("Encounter_no", apptModel.getPrescriptionModel().getPatientVisitHistoryId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        setActionBar();
    }

    @Override
    protected void onDestroy() {
        // If a newer detail screen has already replaced the static reference, destroying this
        // older one leaves that reference alone.
        if (mActivity == this) {
            mActivity = null;
        }
        super.onDestroy();
    }

    public void setActionBar() {
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        headerTitle.setText(getResources().getString(R.string.AppointmentDetails));
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Offers the provider's choices for the appointment (VideoEditAdapter: "Approve", and
     * "Cancel Appointment" while the claim is not completed) on the detail screen that is showing;
     * the one picked becomes the appointment's status.
     */
    public static void selectApprove(CharSequence[] options) {
        final VideoCallListDetailView detail = (VideoCallListDetailView) mActivity;
        new AlertDialog.Builder(mActivity).setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 maps to "Approved" and every other index to "Cancelled"; with the
                // options Approve and Cancel Appointment, picking index 1 posts "Cancelled".
                detail.postAppointmentStatusAPI(which == 0 ? "Approved" : "Cancelled");
            }
        }).show();
    }

    public void postAppointmentStatusAPI(final String status) {
        String[] keys = new String[]{"AppointmentId", "AppointmentStatus"};
        // Keys and values pair by position: AppointmentId gets the model's id, and
        // AppointmentStatus gets the chosen status.
        String[] values = new String[]{apptModel.getId(), status};
        InternetManager manager = new InternetManager("https://api.clinic.example/api/Appointment/EditAppointment");
        manager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                try {
                    // A reply that is not JSON or lacks Message throws here and ends in the
                    // generic error toast below.
                    String message = new JSONObject(response).getString("Message");
                    if (message.equals("Success")) {
                        // Only a Success reply changes the status, and then both in the model and
                        // on screen; any other Message is shown to the user unchanged and leaves
                        // the status as it was.
                        apptModel.setmAppointmentStatus(status);
                        ((TextView) findViewById(R.id.txtStatus)).setText(status);
                    } else {
                        Toast.makeText(VideoCallListDetailView.this, message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(VideoCallListDetailView.this, "Server Error Occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String response) {
                Toast.makeText(VideoCallListDetailView.this, "Server Error Occured", Toast.LENGTH_LONG).show();
            }
        });
    }
}
