/*
 * Handles incoming SMS broadcasts: each message whose sender display address contains CALLDR is
 * scanned for a track code, which is saved under the preference key smsTrackCode and also written
 * into the verification code field held by VerifyTrackCode.
 */
package com.dormetia.edoc.activities.smsGateway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.dormetia.edoc.activities.myprofile.VerifyTrackCode;
import com.dormetia.edoc.manager.PrefernceManager;

public class SmsReceiver extends BroadcastReceiver
{
    public SmsReceiver()
    {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle extras = intent.getExtras();
        if(extras != null)
        {
            // Any exception while reading the PDUs, including a missing pdus extra, is dropped
            // without output.
            try
            {
                Object[] pdus = (Object[])extras.get("pdus");

                for(int i = 0;i < pdus.length; i++)
                {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[])pdus[i]);

                    String phonenumer = smsMessage.getDisplayOriginatingAddress();
                    String message = smsMessage.getDisplayMessageBody();

                    // Messages from every other sender are ignored.
                    if(phonenumer.contains("CALLDR")){
                        try{
                            System.out.println("01032017 Phonenumber::"+phonenumer);
                            if(message.contains(":")){
                                // the track code follows the first ':' in the message
                                String array[] = message.split(":");
                                // split returns the text between the first and second colon, so
                                // for "Code: 4821" the value is " 4821", with its leading space
                                // kept.
                                PrefernceManager.saveaData(context,"smsTrackCode",array[1]);
                                // Writes straight into the static field of VerifyTrackCode; if
                                // that field is not set, the exception is caught and printed.
                                VerifyTrackCode.edtVerifyCode.setText(array[1]);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
            catch(Exception e){}
        }
    }
}
