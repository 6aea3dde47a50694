/*
 * Runs when the broadcast arrives and turns stored schedules into notifications by matching them
 * against the current minute. It first scans the appointment and video-call lists kept as JSON in
 * preferences, then clears a set of call keys once their saved clock time comes round, then checks
 * whether a saved vaccination date is tomorrow, and finally walks the pill reminders read from the
 * local database. Each pill reminder goes to one of the static Check methods chosen by its status
 * text; these compare full date-times for the day range and the clock part as text for the exact
 * minute. The interval checks keep their next due time in preference keys that later broadcasts
 * read back.
 */
package com.dormetia.edoc.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.tips.VaccinationViewScheduleActivity;
import com.dormetia.edoc.models.ReminderModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
  

    @Override
    public void onReceive(Context context, Intent intent) {
        // The checks below test this string for equality against times formatted as
        // yyyy-MM-dd'T'HH:mm a, so they only find a hit when Utils returns that same shape for the
        // same minute.
        String dateandtime = Utils.getCurrentDateandtime();
        Log.i("App 1882017",dateandtime);
        // The db field is set here and read by getPillRemainder at the end, so that method depends
        // on this running first.
        db=new MedienDB(context);
        db.open();
        try {
            // An empty stored value skips the appointment section; otherwise the text must be a
            // JSON array, and a malformed value throws into the outer catch, which also skips the
            // video, call-key and vaccination steps while getPillRemainder still runs.
            if(!PrefernceManager.getaData(context,"appontmetlist").equals("")) {
                String jsonString3 = PrefernceManager.getaData(context,"appontmetlist");
                JSONArray jsonArray = new JSONArray(jsonString3);
                if (jsonArray.length() != 0) {
                    // array is a field shared with the video section; it is rebuilt here so only
                    // appointment minutes are matched.
                    array = new ArrayList<String>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String type1 = obj.optString("Type");
                        // Only entries whose Type is the text 1 count as appointments; optString
                        // yields an empty string when Type is absent, so such entries are skipped.
                        if(type1.equals("1")){

                             String date=obj.getString("StartTime");

                            // Drops the last three characters so the pattern below can parse the
                            // rest; a value ending in T10:30:00 leaves T10:30. A string shorter
                            // than three characters throws StringIndexOutOfBoundsException, which
                            // is not a ParseException and ends the whole try in the outer catch.
                            String time = date.substring(0, date.length()-3);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
                            Date date1 = null;
                            try {
                                // A StartTime that does not parse is logged and skipped; the other
                                // entries are still collected.
                                date1 = sdf.parse(time);

                                Calendar c = Calendar.getInstance();
                                c.setTime(date1);
                                c.add(Calendar.MINUTE, -15); // remind 15 minutes ahead
                                // Uses the same pattern the current time is compared in; a start
                                // at T10:30 becomes T10:15 plus the default locale's AM/PM marker,
                                // so the entry matches a broadcast during the 10:15 minute.
                                formattedDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm a").format(c.getTime());
                                array.add(formattedDate);
                                System.out.println("1882017 Date ->" + array);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }


                    }
                    // One notification is posted however many appointments fall in this minute,
                    // since contains only tests presence.
                    if(array.contains(dateandtime)){
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm a");
                        Date date2 = new Date();
                        try {
                            // the matched minute back to the start it reminds of
                            date2 = new Date(dateFormat1.parse(dateandtime).getTime() + 15 * 60 * 1000);
                        } catch (ParseException e) {
                            // On a parse failure date2 keeps the new Date() from above, so the
                            // message shows the current instant instead of the start.
                            e.printStackTrace();
                        }
                        // The start is shown through Date.toString, in the default time zone.
                        Utils.generateNotification(context,"You have an appointment at "+date2,"appointment");
                        // Clearing after notifying means the log line below shows an empty list
                        // whenever a reminder fired.
                        array = new ArrayList<String>();
                    }

                    Log.i(" 2652016 App array", array.toString());



                }
            }


            // Video calls follow the appointment steps with Type 3 entries, a 16 minute lead and a
            // duplicate guard; the shared array is rebuilt first.
            if(!PrefernceManager.getaData(context,"videolist").equals("")) {
                String jsonString3 = PrefernceManager.getaData(context,"videolist");
                JSONArray jsonArray = new JSONArray(jsonString3);
                if (jsonArray.length() != 0) {
                    array = new ArrayList<String>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String type1 = obj.optString("Type");
                        if(type1.equals("3")){


                            String date=obj.getString("StartTime");
                            System.out.println(date+"2062017 datesubsring");

                            String time = date.substring(0, date.length()-3);

                            System.out.println(time+"2062017 date1");
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
                            Date date1 = null;
                            try {
                                date1 = sdf.parse(time);

                                Calendar c = Calendar.getInstance();
                                c.setTime(date1);
                                // Example: a StartTime ending in T10:30:00 is cut to T10:30 and
                                // shifted to T10:14, the minute this entry can match.
                                c.add(Calendar.MINUTE, -16); // remind 16 minutes ahead
                                formattedDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm a").format(c.getTime());
                                array.add(formattedDate);
                                System.out.println("1882017 Date ->" + array);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }


                    }
                    if(array.contains(dateandtime)){
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm a");
                        Date date2 = new Date();
                        try {
                            date2 = new Date(dateFormat1.parse(dateandtime).getTime() + 16 * 60 * 1000);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // datestatus holds the last minute string that produced a video-call
                        // notice, so a second broadcast in the same minute posts nothing; the
                        // appointment section has no such guard.
                        if(!PrefernceManager.getaData(context, "datestatus").equals(dateandtime)) {
                            PrefernceManager.saveaData(context, "datestatus", dateandtime);
                            Utils.generateNotification(context, "You have an appointment at " + date2, "videocall");
                        }

                        array = new ArrayList<String>();
                    }


                }
            }





            // Reads the clock again rather than reusing dateandtime, so the minute can differ if
            // the steps above crossed a minute boundary.
            String string24hour = Utils.getCurrentDateandtime();
            SimpleDateFormat m24Hour = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm a");
            Date date = null;
            String timenew="";

            try {
                date = m24Hour.parse(string24hour);
                Calendar myCal = Calendar.getInstance();
                myCal.setTime(date);
                // Keeps only the 12-hour clock with a colon after the minutes: 14:30 becomes
                // 02:30: followed by the locale's marker, the shape appcalldate must hold to
                // match.
                SimpleDateFormat m12Hour = new SimpleDateFormat("hh:mm: aa");
                timenew= m12Hour.format(myCal.getTime());


            } catch (ParseException e) {
                // If parsing fails timenew stays empty, so an empty appcalldate then counts as a
                // match and the six keys are cleared.
                e.printStackTrace();
            }
            // Only the clock is compared, so the six call keys are cleared on whichever day a
            // broadcast lands on that clock time.
            if(PrefernceManager.getaData(context,"appcalldate").equals(timenew)) {
                PrefernceManager.saveaData(context,"appcalldate","");
                PrefernceManager.saveaData(context,"appcall","");
                PrefernceManager.saveaData(context,"videodate1","");
                PrefernceManager.saveaData(context,"videocall","");
                PrefernceManager.saveaData(context,"testcall","");
                PrefernceManager.saveaData(context,"testcalldate","");

            }







            // Matches the "MMM dd yyyy" the vaccination schedule saves; Locale.ENGLISH lets month
            // names parse whatever the device locale.
            SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH);


            // Today in the same English pattern, used both to compare with the day before the
            // stored date and to record that the notice was sent.
            String cc = sdf1.format(new Date());

            System.out.println("52525-------1" + PrefernceManager.getaData(context, "ccnotifydate"));
            System.out.println("52525-------2" + cc);
            try {


                // An empty or unparseable ccnotifydate throws ParseException into the inner catch,
                // so only the vaccination check is skipped.
                Date date1 = sdf1.parse(PrefernceManager.getaData(context, "ccnotifydate"));
                Calendar c = Calendar.getInstance();
                c.setTime(date1);
                c.add(Calendar.DATE, -1); // one day before the vaccination date
                // notifydate records the day the notice went out, so later broadcasts on that same
                // day post nothing more.
                if (sdf1.format(c.getTime()).toString().equals(cc) && !PrefernceManager.getaData(context, "notifydate").equals(cc)) {
                    PrefernceManager.saveaData(context, "notifydate", cc);
                    // Runs before the notification; any exception other than ParseException from
                    // this call reaches the outer catch and the notification is not posted.
                    VaccinationViewScheduleActivity.getScheduleListApi(1);

                    Utils.generateNotification(context, "Please vaccinate your kid tomorrow !", "Immunization");
                }
            } catch (ParseException e) {

                e.printStackTrace();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // Outside the try, so pill reminders are still checked when anything above throws.
        getPillRemainder(context);
    }
    /**
     * Scratch list of formatted reminder minutes, rebuilt for each JSON list and tested against
     * the current minute string.
     */
    ArrayList<String> array;
    String formattedDate;
    Activity mActivity;
    /**
     * Opened in onReceive; if getPillRemainder runs before that, the null access at the list read
     * is swallowed by its empty outer catch and no reminder is checked.
     */
    MedienDB db;

    /**
     * For each stored reminder, builds "date'T'time" strings, shifts the first and last morning
     * dose ten minutes earlier, and dispatches on the status text. An exception for one reminder
     * is logged and the remaining reminders are still checked.
     */
    public void getPillRemainder(Context context){
    try{
        // Every check parses this with format1, so it must be in MM/dd/yyyy'T'hh:mm a form; text
        // that fails to parse makes the checks return false.
        String currentDatenewtime = Utils.getPillDateandtime();
        List<ReminderModel> list = db.getRemainderNotfication();
        // 12-hour pattern; start and end dates are MM/dd/yyyy as the reminder dialog stores them,
        // and the time text must carry an AM/PM marker this locale can parse.
        SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy'T'hh:mm a");
        Date date1 = null;
        Date date2 = null;
        String morningtime = "";
        String afterTime = "";
        String evgTime = "";
        String twotime = "";
        String threetime = "";
        String threetime1 = "";


        for(int i=0;i<list.size();i++){
            try {
            // When getAMPM returns a.m. or p.m., AM and PM in the stored times are rewritten to
            // that spelling so format1 can parse them; both branches do the same, and any other
            // value leaves the text as stored.
            if(Utils.getAMPM().equals("a.m.")) {
                // A morning of 08:00 AM becomes 08:00 a.m. after the start date; the end-date
                // strings reuse the same times with the end date.
                morningtime = list.get(i).getStartdate() +"T"+ list.get(i).getMorning().replace("AM", "a.m.").replace("PM", "p.m.");
                twotime = list.get(i).getEnddate() +"T"+ list.get(i).getMorning().replace("AM", "a.m.").replace("PM", "p.m."); //end date of twice or threw
                afterTime = list.get(i).getStartdate() +"T"+ list.get(i).getAfter().replace("AM", "a.m.").replace("PM", "p.m.");
                evgTime = list.get(i).getStartdate() +"T"+ list.get(i).getEvg().replace("AM", "a.m.").replace("PM", "p.m.");
                threetime = list.get(i).getEnddate() +"T"+ list.get(i).getAfter().replace("AM", "a.m.").replace("PM", "p.m.");
                threetime1 = list.get(i).getEnddate() +"T"+ list.get(i).getEvg().replace("AM", "a.m.").replace("PM", "p.m."); // End date of threw

            }else if(Utils.getAMPM().equals("p.m.")){
                morningtime = list.get(i).getStartdate() +"T"+ list.get(i).getMorning().replace("AM", "a.m.").replace("PM", "p.m.");
                twotime = list.get(i).getEnddate() +"T"+ list.get(i).getMorning().replace("AM","a.m.").replace("PM", "p.m.");
                afterTime = list.get(i).getStartdate() +"T"+ list.get(i).getAfter().replace("AM","a.m.").replace("PM", "p.m.");
                evgTime = list.get(i).getStartdate() +"T"+ list.get(i).getEvg().replace("AM","a.m.").replace("PM", "p.m.");
                threetime = list.get(i).getEnddate() +"T"+ list.get(i).getAfter().replace("AM","a.m.").replace("PM", "p.m."); //threw end date
                threetime1 = list.get(i).getEnddate() +"T"+ list.get(i).getEvg().replace("AM","a.m.").replace("PM", "p.m."); // End evg date in three times

            }else{
                morningtime = list.get(i).getStartdate()+"T"+list.get(i).getMorning();
                twotime = list.get(i).getEnddate()+"T"+list.get(i).getMorning(); //end date of twice or threw
                afterTime = list.get(i).getStartdate()+"T"+list.get(i).getAfter();
                evgTime = list.get(i).getStartdate()+"T"+list.get(i).getEvg();
                threetime = list.get(i).getEnddate()+"T"+list.get(i).getAfter(); //threw end date
                threetime1 = list.get(i).getEnddate()+"T"+list.get(i).getEvg(); // End date of threw

            }


                // Only the first and last morning dose are parsed here; if either fails, the
                // per-reminder catch logs it and this reminder is skipped for this broadcast.
                date1 = format1.parse(morningtime);
                date2 = format1.parse(twotime);


                // notify 10 minutes before the dose
                Calendar cal = Calendar.getInstance();
                cal.setTime(date1);
                cal.add(Calendar.MINUTE, -10);
                // Example: 08:00 a.m. becomes 07:50 a.m.; formatting back through format1 also
                // gives the text a two-digit hour and the locale's marker, the shape the
                // clock-part comparisons need.
                String morning_time = format1.format(cal.getTime()).toString();

                cal.setTime(date2);
                cal.add(Calendar.MINUTE, -10);
                String two_time = format1.format(cal.getTime()).toString();

                System.out.println(morning_time + "  15555");
                System.out.println(two_time + "  15555");
                System.out.println(list.get(i).getStatus() + "  15555");

                // The status text picks the check; Daily and OnceDaily share one, and a status
                // matching none of the names falls through to the exact-minute check at the end.
                if (list.get(i).getStatus().equalsIgnoreCase("Daily")) {

                    if (CheckDailyDates(morning_time, two_time, currentDatenewtime, format1)) {

                        Utils.generateNotification1(context,list.get(i).getName(),list.get(i).getMorning(),list.get(i).getId(),"Remainder");

                    }

                }else if(list.get(i).getStatus().equalsIgnoreCase("PerHour")){

                    if (CheckPerHourDates(morning_time, two_time, currentDatenewtime, format1,context)) {

                        Utils.generateNotification1(context,list.get(i).getName(),list.get(i).getMorning(),list.get(i).getId(),"Remainder");

                    }

                }else if(list.get(i).getStatus().equalsIgnoreCase("3TimesDaily")){

                    if(Check3TimeDates(morning_time,two_time,currentDatenewtime,format1,context,afterTime,evgTime,threetime,threetime1)){
                        // As in every branch, the notice carries the stored morning time text and
                        // the reminder id, even when the afternoon or evening window matched.
                        Utils.generateNotification1(context,list.get(i).getName(),list.get(i).getMorning(),list.get(i).getId(),"Remainder");

                    }

                }
                else if(list.get(i).getStatus().equalsIgnoreCase("TwiceDaily")){

                    if(CheckTwiseDates(morning_time,two_time,currentDatenewtime,format1,context,afterTime,threetime)){
                        Utils.generateNotification1(context,list.get(i).getName(),list.get(i).getMorning(),list.get(i).getId(),"Remainder");

                    }

                }
                else if(list.get(i).getStatus().equalsIgnoreCase("OnceDaily")){

                    if (CheckDailyDates(morning_time, two_time, currentDatenewtime, format1)) {

                        Utils.generateNotification1(context,list.get(i).getName(),list.get(i).getMorning(),list.get(i).getId(),"Remainder");

                    }

                }
                else if(list.get(i).getStatus().equalsIgnoreCase("Every4Hour")){

                    // 4HOUR holds the next due time saved by an earlier match and is one key for
                    // all Every4Hour reminders, so after one matches and saves four hours on, a
                    // later one in this loop compares against that new value.
                    if(CheckHoursDates(morning_time,two_time,PrefernceManager.getaData(context,"4HOUR"),format1,context,4,currentDatenewtime)){
                        Utils.generateNotification1(context,list.get(i).getName(),list.get(i).getMorning(),list.get(i).getId(),"Remainder");

                    }
                }
                else if(list.get(i).getStatus().equalsIgnoreCase("Every6Hour")){

                    if(CheckHoursDates(morning_time,two_time,PrefernceManager.getaData(context,"6HOUR"),format1,context,6,currentDatenewtime)){
                        Utils.generateNotification1(context,list.get(i).getName(),list.get(i).getMorning(),list.get(i).getId(),"Remainder");

                    }


                }
                else if(list.get(i).getStatus().equalsIgnoreCase("EveryHour")){

                    if(CheckHoursDates(morning_time,two_time,PrefernceManager.getaData(context,"1HOUR"),format1,context,1,currentDatenewtime)){
                        Utils.generateNotification1(context,list.get(i).getName(),list.get(i).getMorning(),list.get(i).getId(),"Remainder");

                    }
                }
                else {

                    // Pairs today's date from the current string with the unshifted morning clock,
                    // so this fires at the stated time rather than ten minutes early, on any day,
                    // with no start or end date checked.
                    String morningtim =currentDatenewtime.split("T")[0] +"T"+ morningtime.split("T")[1];

                    if(CheckTimeDates(currentDatenewtime,morningtim,format1)){
                        Utils.generateNotification1(context,list.get(i).getName(),list.get(i).getMorning(),list.get(i).getId(),"Remainder");

                    }


                }

            }catch (Exception e){
                // Catches per reminder, so one bad record does not stop the others.
                e.printStackTrace();
            }
        }



    }catch (Exception e){

    }

    }



    /**
     * True when currentTime lies on or between the start and end instants to the minute and its
     * clock text equals StartTime's, so a reminder fires each day of the range at the start's
     * clock. Example: start at 07:50 a.m. on day one, end on day five; at 07:50 a.m. on day three
     * the range branch returns true, at 07:51 a.m. the clock text differs, and on day six every
     * branch fails. A ParseException leaves false.
     */
    public static boolean CheckDailyDates(String StartTime, String EndTime, String currentTime, SimpleDateFormat sdf){
        String data[] = StartTime.split("T");
        String datatime[] = currentTime.split("T");
        boolean valid = false;
        try {


            // The equality branches cover the two bounds, which the strict before and after tests
            // of the last branch exclude.
            if(sdf.parse(EndTime).equals(sdf.parse(currentTime))){
                if(datatime[1].equals(data[1])) {
                    valid = true;
                }

            }else if(sdf.parse(StartTime).equals(sdf.parse(currentTime))){
                if(datatime[1].equals(data[1])) {
                    valid = true;
                }
            }
            else if ((sdf.parse(currentTime).before(sdf.parse(EndTime)))) {
                if((sdf.parse(currentTime).after(sdf.parse(StartTime)))&&datatime[1].equals(data[1])) {
                    valid = true;
                }
            } else {
                valid = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return valid;
    }

    /**
     * True only when both strings parse with sdf to the same instant; the pattern stops at
     * minutes, so that means the same minute. A parse failure gives false.
     */
    public static boolean CheckTimeDates(String StartTime, String EndTime, SimpleDateFormat sdf){
        boolean valid = false;
        try {


            if(sdf.parse(StartTime).equals(sdf.parse(EndTime))){

                valid = true;

            }else
            {
                valid = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return valid;
    }
    /**
     * The stored "PERHOUR" value gives the clock part that currentTime must match; when it is
     * empty, the start's clock part is used. Date comparisons still use currentTime.
     */
    public static boolean CheckPerHourDates(String StartTime, String endTime, String currentTime, SimpleDateFormat sdf,Context context){
        String data[] = StartTime.split("T");
        String datapill[];
        boolean valid = false;
        if(!PrefernceManager.getaData(context, "PERHOUR").equals("")) {

            // Only the clock part of the stored date-time is used, so a due time saved on one day
            // also matches at that clock on later days in the range.
            datapill = PrefernceManager.getaData(context, "PERHOUR").split("T");
        }else {
            datapill=data;
        }
        // data now holds currentTime's parts; data[1] is the clock text each branch compares with
        // datapill[1].
        data = currentTime.split("T");
        try {


            if(sdf.parse(endTime).equals(sdf.parse(currentTime))){
                if(datapill[1].equals(data[1])) {
                    Date dates = sdf.parse(currentTime);
                    Calendar c = Calendar.getInstance();
                    c.setTime(dates);
                    c.add(Calendar.MINUTE, 59);
                    String output = sdf.format(c.getTime()).toString();
                    System.out.println("PERHOUR-------"+output);
                    // The next due time is 59 minutes on: a match at 07:50 a.m. saves 08:49 a.m.
                    // If no broadcast runs in that minute, nothing matches until that clock time
                    // recurs inside the range. PERHOUR is one key for all PerHour reminders.
                    PrefernceManager.saveaData(context,"PERHOUR",output);
                    valid = true;
                }

            }else if(sdf.parse(StartTime).equals(sdf.parse(currentTime))){
                if(datapill[1].equals(data[1])) {

                    Date dates = sdf.parse(currentTime);
                    Calendar c = Calendar.getInstance();
                    c.setTime(dates);
                    c.add(Calendar.MINUTE, 59);
                    String output = sdf.format(c.getTime()).toString();
                    System.out.println("PERHOUR-------"+output);
                    PrefernceManager.saveaData(context,"PERHOUR",output);
                    valid = true;
                }
            }
            else if ((sdf.parse(currentTime).before(sdf.parse(endTime)))) {
                if((sdf.parse(currentTime).after(sdf.parse(StartTime)))&&datapill[1].equals(data[1])) {
                    Date dates = sdf.parse(currentTime);
                    Calendar c = Calendar.getInstance();
                    c.setTime(dates);
                    c.add(Calendar.MINUTE, 59);
                    String output = sdf.format(c.getTime()).toString();
                    System.out.println("PERHOUR-------"+output);
                    PrefernceManager.saveaData(context,"PERHOUR",output);
                    valid = true;

                }
            } else {
                valid = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return valid;
    }

    /**
     * Runs three windows in order: morning to the last morning dose, StartTime to nightTimetart,
     * and eveTime to nightTimeEnd. The caller passes the end date with the afternoon time as
     * nightTimetart and the end date with the evening time as nightTimeEnd. afterTime and eveTime
     * arrive without the ten-minute shift. Every window checks the clock part of currentTime
     * against its own start's clock part. The final else of the second and third
     * windows sets valid to false, so a later window can clear an earlier match.
     */
    public static boolean Check3TimeDates(String StartTime, String EndTime, String currentTime, SimpleDateFormat sdf, Context mContext, String afterTime, String eveTime, String nightTimetart, String nightTimeEnd){
        String data[] = StartTime.split("T");
        String datatime[] = currentTime.split("T");

        boolean valid = false;
        try {


            if(sdf.parse(EndTime).equals(sdf.parse(currentTime))){
                if(datatime[1].equals(data[1]))
                {
                    valid = true;
                }

            }else if(sdf.parse(StartTime).equals(sdf.parse(currentTime))){
                if(datatime[1].equals(data[1]))
                {
                    valid = true;
                }
            }
            else if ((sdf.parse(currentTime).before(sdf.parse(EndTime)))) {
                if((sdf.parse(currentTime).after(sdf.parse(StartTime)))&&datatime[1].equals(data[1]))
                {
                    valid = true;
                }
            } else {

            }
            // Reformatting afterTime through sdf gives its clock part the two-digit hour and
            // marker shape sdf writes, which the comparison with currentTime's clock needs; if
            // afterTime does not parse, the method returns what the morning window set.
            data = sdf.format(sdf.parse(afterTime)).split("T");
            if(sdf.parse(nightTimetart).equals(sdf.parse(currentTime))){
                if(datatime[1].equals(data[1]))
                {
                    valid = true;
                }

            }else if(sdf.parse(afterTime).equals(sdf.parse(currentTime))){
                if(datatime[1].equals(data[1]))
                {
                    valid = true;
                }
            }
            else if ((sdf.parse(currentTime).before(sdf.parse(nightTimetart)))) {
                if((sdf.parse(currentTime).after(sdf.parse(afterTime)))&&datatime[1].equals(data[1]))
                {
                    valid = true;
                }
            } else {
                valid = false;
            }

            // Same reformatting for the evening time; a parse failure here returns the result of
            // the first two windows.
            data = sdf.format(sdf.parse(eveTime)).split("T");
            if(sdf.parse(nightTimeEnd).equals(sdf.parse(currentTime))){
                if(datatime[1].equals(data[1]))
                {
                    valid = true;
                }

            }else if(sdf.parse(eveTime).equals(sdf.parse(currentTime))){
                if(datatime[1].equals(data[1]))
                {
                    valid = true;
                }
            }
            else if ((sdf.parse(currentTime).before(sdf.parse(nightTimeEnd)))) {
                if((sdf.parse(currentTime).after(sdf.parse(eveTime)))&&datatime[1].equals(data[1]))
                {
                    valid = true;
                }
            } else {
                valid = false;
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return valid;
    }
    /**
     * Same shape as Check3TimeDates with two windows: morning to the last morning dose, then
     * afterTime to nightTimeEnd. The caller passes the end date with the afternoon time as
     * nightTimeEnd. The second window's final else can clear a match from the first, and both
     * windows compare clock parts against their own start's.
     */
    public static boolean CheckTwiseDates(String StartTime, String EndTime, String currentTime, SimpleDateFormat sdf, Context mContext, String afterTime, String nightTimeEnd){
        String data[] = StartTime.split("T");
        String datatime[] = currentTime.split("T");

        boolean valid = false;
        try {


            if(sdf.parse(EndTime).equals(sdf.parse(currentTime))){
                if(datatime[1].equals(data[1])) {
                    valid = true;
                }

            }else if(sdf.parse(StartTime).equals(sdf.parse(currentTime))){
                if(datatime[1].equals(data[1])) {
                    valid = true;
                }
            }
            else if ((sdf.parse(currentTime).before(sdf.parse(EndTime)))) {
                if((sdf.parse(currentTime).after(sdf.parse(StartTime)))&&datatime[1].equals(data[1])) {
                    valid = true;
                }
            } else {
                valid = false;
            }
            // afterTime is reformatted as in Check3TimeDates; a parse failure returns the morning
            // result.
            data = sdf.format(sdf.parse(afterTime)).split("T");
            if(sdf.parse(nightTimeEnd).equals(sdf.parse(currentTime))){
                if(datatime[1].equals(data[1])) {
                    valid = true;
                }

            }else if(sdf.parse(afterTime).equals(sdf.parse(currentTime))){
                if(datatime[1].equals(data[1])) {
                    valid = true;
                }
            }
            else if ((sdf.parse(currentTime).before(sdf.parse(nightTimeEnd)))) {
                if((sdf.parse(currentTime).after(sdf.parse(afterTime)))&&datatime[1].equals(data[1])) {
                    valid = true;
                }
            } else {
                valid = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return valid;
    }
    /**
     * currentTime arrives as the stored next-due value from the "1HOUR", "4HOUR" or "6HOUR" key;
     * curdate is the clock. The clock part of curdate must match the stored clock part, or the
     * start's clock part when the stored value is empty. Date comparisons use curdate.
     */
    public static boolean CheckHoursDates(String StartTime, String EndTime, String currentTime, SimpleDateFormat sdf, Context mContext, int type, String curdate) {
        String data[] = StartTime.split("T");

        String datapill[];


            // An empty stored value means no match has been saved yet, so the start's clock part
            // is the first due time.
            if(!currentTime.equals("")) {
            datapill = currentTime.split("T");
        }else {
            datapill=data;
        }
        data = curdate.split("T");
        // From here currentTime is the clock, and the stored value lives on only as datapill.
        currentTime = curdate;
        boolean valid = false;
        try {


            // Bounds and branch order are those of CheckDailyDates, with the clock text tested
            // against datapill instead of the start.
            if(sdf.parse(EndTime).equals(sdf.parse(currentTime))){
                if(datapill[1].equals(data[1])) {
                    Date dates = sdf.parse(currentTime);
                    Calendar c = Calendar.getInstance();
                    c.setTime(dates);
                    // Adds type hours, rolling into the next day when needed: type 4 at 10:00 p.m.
                    // saves the next day's 02:00 a.m., and since only clock parts are compared,
                    // the next match is at 02:00 a.m.
                    c.add(Calendar.HOUR_OF_DAY, type);
                    String output = sdf.format(c.getTime()).toString();

                    // Only types 4, 6 and 1 have keys; any other type would return true without
                    // saving a next due time.
                    if(type==4){
                        PrefernceManager.saveaData(mContext,"4HOUR",output);

                    }else  if(type==6){
                        PrefernceManager.saveaData(mContext,"6HOUR",output);

                    }else if(type==1){
                        PrefernceManager.saveaData(mContext,"1HOUR",output);

                    }
                    valid = true;
                }

            }else if(sdf.parse(StartTime).equals(sdf.parse(currentTime))){
                if(datapill[1].equals(data[1])) {
                    Date dates = sdf.parse(currentTime);
                    Calendar c = Calendar.getInstance();
                    c.setTime(dates);
                    c.add(Calendar.HOUR_OF_DAY, type);
                    String output = sdf.format(c.getTime()).toString();
                    if(type==4){
                        PrefernceManager.saveaData(mContext,"4HOUR",output);

                    }else  if(type==6){
                        PrefernceManager.saveaData(mContext,"6HOUR",output);

                    }else if(type==1){
                        PrefernceManager.saveaData(mContext,"1HOUR",output);

                    }
                    valid = true;
                }
            }
            else if ((sdf.parse(currentTime).before(sdf.parse(EndTime)))) {
                if((sdf.parse(currentTime).after(sdf.parse(StartTime)))&&datapill[1].equals(data[1])) {


                    Date dates = sdf.parse(currentTime);
                    Calendar c = Calendar.getInstance();
                    c.setTime(dates);
                    c.add(Calendar.HOUR_OF_DAY, type);
                    String output = sdf.format(c.getTime()).toString();
                    if(type==4){
                        PrefernceManager.saveaData(mContext,"4HOUR",output);

                    }else  if(type==6){
                        PrefernceManager.saveaData(mContext,"6HOUR",output);

                    }else if(type==1){
                        PrefernceManager.saveaData(mContext,"1HOUR",output);

                    }
                    valid = true;
                }
            } else {
                valid = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return valid;
    }
}
