/*
 * Shows an appointment confirmation with the given order ID and, when its finish button is
 * pressed, closes itself and, depending on the constructor used, the host activity or an outer
 * dialog as well. The two string flags default to "false", and only the value "true", compared
 * without case, triggers the extra closing. Creating the dialog also stores "refresh" under
 * "appointment_status" in preferences.
 */
package com.dormetia.edoc.activities.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.PrefernceManager;

public class AppConfirmationDialog extends Dialog implements View.OnClickListener  {

    public Activity mActivity;
    public Dialog d;
    Dialog myDialogFragment;
    private String strOrderid,closingStatus="false",DialogueStatus="false";

    public AppConfirmationDialog(Activity a, String OderID) {
        super(a);
        this.mActivity = a;
        this.strOrderid=OderID;

    }

    /**
     * Use this form when an enclosing dialog must close too; passing DialogueStatus "true"
     * requires a non-null myDialogFragment, since the finish handler calls dismiss on it.
     */
    public AppConfirmationDialog(Activity a, String OderID,Dialog myDialogFragment,String DialogueStatus) {
        super(a);
        this.mActivity = a;
        this.strOrderid=OderID;
        this.myDialogFragment=myDialogFragment;
        this.DialogueStatus=DialogueStatus;

    }

    public AppConfirmationDialog(Activity a, String OderID,String closingStatus) {
        super(a);
        this.mActivity = a;
        this.strOrderid=OderID;
        this.closingStatus=closingStatus;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_appconfirmation);
        init();

    }
    private void init(){

        Button btnFinish = (Button)findViewById(R.id.btnFinish);
        RelativeLayout relAppoinment = (RelativeLayout) findViewById(R.id.relAppoinment);
        TextView txtOderID = (TextView) findViewById(R.id.txtOderID);
        // Written on every onCreate, before any button press, so the flag is set even if the user
        // leaves without pressing finish.
        PrefernceManager.saveaData(mActivity,"appointment_status","refresh");
        txtOderID.setText(strOrderid);

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The constructors set at most one of the two flags, so the host activity is
                // finished at most once per press.
                if (closingStatus.equalsIgnoreCase("true")) {
                    mActivity.finish();
                }
                if (DialogueStatus.equalsIgnoreCase("true")) {
                    myDialogFragment.dismiss();
                    mActivity.finish();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        dismiss();

    }
}
