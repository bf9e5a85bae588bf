/*
 * Fetches the home group list for this device and user, then brings the local unit and button
 * tables into line with it. run() builds a relative query URL from the screen shape, the push
 * token, the user id and the system language, and sends it through Retrofit. The reply becomes one
 * of three listener results: "no_unit", "disconnect" or "isSuccess". For a non-empty group list,
 * FilesTask marks every stored row not alive and upserts each returned group and its buttons as
 * alive. It then deletes whatever stayed not alive and passes on the units and buttons that need
 * new files.
 */
package com.sollerio.gtmccloud.api.Parser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_Button;
import com.sollerio.gtmccloud.Database.Table_ButtonDao;
import com.sollerio.gtmccloud.Database.Table_Unit;
import com.sollerio.gtmccloud.Database.Table_UnitDao;
import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.api.Bean.GroupApi.App;
import com.sollerio.gtmccloud.api.Bean.GroupApi.ButtonItem;
import com.sollerio.gtmccloud.api.Bean.GroupApi.GroupsItem;
import com.sollerio.gtmccloud.api.Bean.GroupApi.HomeGroupsBean;
import com.sollerio.gtmccloud.api.Method.HomeGroupAPI;
import com.sollerio.gtmccloud.widget.RRetrofit;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * run() only builds the URL and enqueues the request, so it returns before any result exists. The
 * listener is read only when a result is ready, so it must be set before the reply arrives. With
 * no listener set, every result is dropped.
 */
public class HomeGroupApiParser implements Runnable{
    private Activity activity;
    /**
     * Only the values "logout" and "login" change behaviour. They are compared with equals, so a
     * non-null action is required.
     */
    private String action="";
    private OnCallBackListener callBackListener;


    public HomeGroupApiParser(Activity activity) {
        this.activity = activity;

    }
    public HomeGroupApiParser(Activity activity,String action) {
        this.activity = activity;
        this.action=action;

    }


    /**
     * response is "isSuccess", "no_unit" or "disconnect". units and buttons are null except with
     * "isSuccess", where they hold only the rows picked for download. unitChange is true only when
     * the saved current unit is gone and at least one unit remains.
     */
    public interface OnCallBackListener {
        void onApiCallBack(String response, List<Table_Unit> units, List<Table_Button> buttons,boolean unitChange);
    }

    public void setCallBackListener(OnCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    public void run() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width over height in the current orientation. For example, 2560x1600 gives 1.6 and picks
        // pad_android, while 2048x1536 gives about 1.33 and picks pad_ios.
        float ratio=(float)dm.widthPixels/(float)dm.heightPixels;
        // url holds only a relative path and query. Each endpoint string already opens the query
        // with '?', so every later parameter is appended with '&'.
        String url="";
        // The tablet endpoints are used only when the device is a pad and isMobileMode is off.
        // Every other case uses the phone endpoint.
        if(StaticMethodPack.isPad(activity.getApplicationContext())&&!GtmcApplication.isMobileMode)
        {
            if(ratio<1.5f)
            {url=url+"group/pad_ios/info?device=android_pad";}
            else
            {url=url+"group/pad_android/info?device=android_pad";}
        }
        else
        {
            url=url+"group/phone/info?device=android";
        }
        // When no token exists yet, the firebase_token parameter is left out entirely rather than
        // sent empty.
        if (FirebaseInstanceId.getInstance().getToken() != null) {
            url = url + "&firebase_token=" + FirebaseInstanceId.getInstance().getToken();
        }
        if(this.action.equals("logout"))
        {
            // A logout request always asks as user -1. The stored userid is deleted only later,
            // once a successful reply has arrived.
            url = url + "&user_id=-1";
        }
        else
        {
            // -1 is also the fallback when no userid is stored, so a logged-out user and a logout
            // request send the same value.
            url = url + "&user_id=" + Hawk.get("userid", "-1");
        }

        // Language codes are matched by substring: any code containing "zh" gives tw, "ja" or "JP"
        // gives jp, and everything else gives en.
        if (Locale.getDefault().getLanguage().contains("zh")) {//根據系統語言決定
            url = url + "&lang=tw";
        } else if (Locale.getDefault().getLanguage().contains("ja") || Locale.getDefault().getLanguage().contains("JP")) {
            url = url + "&lang=jp";
        } else {
            url = url + "&lang=en";
        }


        RRetrofit.create(HomeGroupAPI.class).getAndroidInfo(url).enqueue(new Callback<HomeGroupsBean>() {
            @Override
            public void onResponse(@NonNull Call<HomeGroupsBean> call, Response<HomeGroupsBean> response) {
                // A missing body, a non-200 status and a transport failure in onFailure all report
                // "disconnect". A 2xx reply other than 200 counts as a failure too.
                if (response.body() != null) {
                    if (response.isSuccessful() && response.code() == 200) {
                        // Profile keys are cleared only after a successful reply, so a failed
                        // logout leaves them stored.
                        if (action.equals("logout")) {
                            Log.e("logout", "logout");
                            Hawk.delete("name");
                            Hawk.delete("email");
                            Hawk.delete("userid");
                        }
                        if (action.equals("login")) {
                            // Both flags are reset here; FilesTask writes viewUpdate again after a
                            // successful sync.
                            Hawk.put("viewUpdate", false);
                            Hawk.put("home_notification", false);
                        }
                        // An empty list is detected by its toString form "[]". A null or empty
                        // list gives "no_unit" and leaves the local tables untouched.
                        if (response.body().getGroups() != null && !response.body().getGroups().toString().equals("[]")) {
                            // FilesTask reads the Response it is built with. execute() passes no
                            // beans, so doInBackground gets an empty array.
                            new  FilesTask(response).execute();
                        } else {
                            if (HomeGroupApiParser.this.callBackListener != null) {
                                HomeGroupApiParser.this.callBackListener.onApiCallBack("no_unit",null,null,false);
                            }
                        }
                    } else {
                        if (HomeGroupApiParser.this.callBackListener != null) {
                            HomeGroupApiParser.this.callBackListener.onApiCallBack("disconnect",null,null,false);
                        }
                    }
                } else {
                    if (HomeGroupApiParser.this.callBackListener != null) {
                        HomeGroupApiParser.this.callBackListener.onApiCallBack("disconnect",null,null,false);
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeGroupsBean> call, Throwable t) {
                if (HomeGroupApiParser.this.callBackListener != null) {
                    HomeGroupApiParser.this.callBackListener.onApiCallBack("disconnect",null,null,false);
                }
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private class FilesTask extends AsyncTask<HomeGroupsBean, Integer, String> {
        /**
         * The whole Retrofit response is kept, and its body is read again inside syncGroups.
         */
        private Response<HomeGroupsBean> response;

        FilesTask(Response<HomeGroupsBean> response){
            this.response = response;
        }

        /**
         * Runs on the AsyncTask worker thread, so the "isSuccess" callback below is made from that
         * thread. Rows are written one by one, not in a single transaction.
         */
        protected String syncGroups(HomeGroupsBean... beans) {
            try {
                // Set when any file URL, download flag, thumbnail or clamped position changes. It
                // is stored as viewUpdate once every group has been handled.
                boolean viewChanged=false;
                List<Table_Unit> downloadunits=new ArrayList<Table_Unit>();//執行排程下載的Unit

                List<Table_Button> downloadbuttons=new ArrayList<Table_Button>();//執行排程下載的button

                Table_UnitDao unitDao = DBManager.getInstance(activity.getApplicationContext()).getUnitDao();
                Table_ButtonDao buttonDao = DBManager.getInstance(activity.getApplicationContext()).getButtonDao();

                List<Table_Unit> units = unitDao.loadAll();
                List<Table_Unit> unitList = new ArrayList<>();
                // All rows are marked not alive and saved first. Only rows the reply marks alive
                // again in the loop below survive the delete at the end.
                for (Table_Unit unit : units) {
                    unit.setIsAlive(false);
                    unitList.add(unit);
                }
                unitDao.updateInTx(unitList);
                unitList.clear();
                List<Table_Button> buttons = buttonDao.loadAll();
                List<Table_Button> buttonList = new ArrayList<>();
                for (Table_Button button : buttons) {
                    button.setIsAlive(false);
                    buttonList.add(button);
                }
                buttonDao.updateInTx(buttons);

                Iterator<GroupsItem> iterator = response.body().getGroups().iterator();

                // The outer loop runs once: after the inner loop drains the iterator, the sweep
                // and the callback run and the method returns.
                while(true) {
                    while(iterator.hasNext()) {
                        GroupsItem unitObj = iterator.next();
                        Long unitId = unitObj.getId();
                        Table_Unit unit = unitDao.load(unitId);
                        // A new unit is inserted with just its id, so that the update() at the end
                        // of this pass has a row to write. All of its URLs are still null, so
                        // every file below gets flagged for it.
                        if (unit == null) {
                            unit = new Table_Unit();
                            unit.setId(unitId);
                            unit.setIsAlive(true);
                            unitDao.insert(unit);
                        }
                        else
                        {
                            unit.setIsAlive(true);
                        }

                        unit.setLanguage(unitObj.getLangName());
                        unit.setTw_name(unitObj.getTwName());
                        unit.setEn_name(unitObj.getEnName());
                        unit.setJp_name(unitObj.getJpName());
                        // The server sends flags as ints; only exactly 1 counts as true.
                        unit.setIsPublic(unitObj.getJsonMemberPublic() == 1);
                        App app = unitObj.getApp();
                        unit.setUpdate_at(app.getAppUpdatedAt());
                        // A file is flagged when its stored URL is null or differs from the new
                        // one. Only a completed download clears the flag, so a flag left over from
                        // an earlier failed run stays true.
                        if (unit.getBackground_url() == null || !unit.getBackground_url().equals(app.getAppFileUrl())) {
                            unit.setBackground_url(app.getAppFileUrl());
                            unit.setBackground_need_download(true);
                            viewChanged=true;
                        }

                        if (unit.getTool_update_file_url() == null || (unit.getTool_update_file_url()!=null&&!unit.getTool_update_file_url().equals(app.getToolUpdateFileUrl()))) {
                            unit.setTool_update_file_url(app.getToolUpdateFileUrl());
                            unit.setTool_update_file_need_download(true);
                            viewChanged=true;
                        }
                        if (unit.getTool_update_active_file_url() == null || (unit.getTool_update_active_file_url()!=null&&!unit.getTool_update_active_file_url().equals(app.getToolUpdateActiveFileUrl()))) {
                            unit.setTool_update_active_file_url(app.getToolUpdateActiveFileUrl());
                            unit.setTool_update_active_need_download(true);
                            viewChanged=true;
                        }
                        if (unit.getTool_member_file_url() == null || (unit.getTool_member_file_url()!=null&&!unit.getTool_member_file_url().equals(app.getToolMemberFileUrl()))) {
                            unit.setTool_member_file_url(app.getToolMemberFileUrl());
                            unit.setTool_member_file_need_download(true);
                            viewChanged=true;
                        }
                        if (unit.getTool_member_logout_file_url() == null || (unit.getTool_member_logout_file_url()!=null&&!unit.getTool_member_logout_file_url().equals(app.getToolMemberLogoutFileUrl()))) {
                            unit.setTool_member_logout_file_url(app.getToolMemberLogoutFileUrl());
                            unit.setTool_member_logout_file_need_download(true);
                            viewChanged=true;
                        }
                        if (unit.getTool_group_file_url() == null || (unit.getTool_group_file_url()!=null&&!unit.getTool_group_file_url().equals(app.getToolGroupFileUrl()))) {
                            unit.setTool_group_file_url(app.getToolGroupFileUrl());
                            unit.setTool_group_file_need_download(true);
                            viewChanged=true;
                        }
                        // This also keeps units whose flags were left true by an earlier run, even
                        // when no URL changed this time.
                        if(unit.getBackground_need_download() || unit.getTool_update_file_need_download() || unit.getTool_update_active_need_download() || unit.getTool_member_file_need_download() || unit.getTool_member_logout_file_need_download() || unit.getTool_group_file_need_download()) {
                            downloadunits.add(unit);
                            viewChanged=true;
                        }

                        unitDao.update(unit);

                        // Each button gets this group's id as unit_id, so a button listed under
                        // another group later moves to that group.
                        for (ButtonItem buttonObj : app.getButton()) {
                            Long buttonId = buttonObj.getButtonId();
                            Table_Button button = buttonDao.load(buttonId);
                            if (button == null) {
                                button = new Table_Button();
                                button.setButton_id(buttonId);
                                button.setIsAlive(true);
                                buttonDao.insert(button);
                            } else {
                                button.setIsAlive(true);
                            }

                            // Positions are fractions of the view. The left corner is raised to at
                            // least 0 and the right corner lowered to at most 1. For example, a
                            // left x of -0.05 becomes 0 and a right x of 1.2 becomes 1. A left
                            // value above 1 or a right value below 0 passes through unchanged.
                            Double leftX;
                            if(buttonObj.getPositionLeftX()<0.0)
                            {
                                leftX=0.0;
                            }
                            else
                            {
                                leftX=buttonObj.getPositionLeftX();
                            }

                            Double leftY;
                            if(buttonObj.getPositionLeftY()<0.0)
                            {
                                leftY=0.0;
                            }
                            else
                            {
                                leftY=buttonObj.getPositionLeftY();
                            }

                            Double rightX;
                            if(buttonObj.getPositionRightX()>1.0)
                            {
                                rightX=1.0;
                            }
                            else
                            {
                                rightX=buttonObj.getPositionRightX();
                            }

                            Double rightY;
                            if(buttonObj.getPositionRightY()>1.0)
                            {
                                rightY=1.0;
                            }
                            else
                            {
                                rightY=buttonObj.getPositionRightY();
                            }


                            button.setUnit_id(unitId);
                            button.setName(buttonObj.getName());
                            button.setUpdated_at(buttonObj.getButtonUpdatedAt());
                            button.setFunction_type(buttonObj.getButtonFunctionType());
                            button.setFunction_content(buttonObj.getButtonFunctionContent());
                            button.setLeft_x(leftX);
                            button.setLeft_y(leftY);
                            button.setRight_x(rightX);
                            button.setRight_y(rightY);
                            button.setIsLogin(buttonObj.getIsLogin() == 1);
                            button.setIsVisible(buttonObj.getIsVisible() == 1);
                            // A changed thumbnail sets need_download and viewChanged, but on its
                            // own it does not add the button to downloadbuttons.
                            if (button.getThumbnail_url() == null || !button.getThumbnail_url().equals(buttonObj.getButtonFileUrl())) {
                                button.setThumbnail_url(buttonObj.getButtonFileUrl());
                                button.setNeed_download(true);
                                viewChanged=true;
                            }
                            // A button joins downloadbuttons only when its clamped rectangle
                            // differs from the old_* copy. The copy is overwritten here, so the
                            // same rectangle on the next sync does not add the button again.
                            if(leftX.doubleValue()!=button.getOld_left_x() || leftY.doubleValue()!=button.getOld_left_y() || rightX.doubleValue()!=button.getOld_right_x() || rightY.doubleValue()!=button.getOld_right_y())
                            {
                                button.setOld_left_x(leftX);
                                button.setOld_left_y(leftY);
                                button.setOld_right_x(rightX);
                                button.setOld_right_y(rightY);

                                downloadbuttons.add(button);
                                viewChanged=true;
                            }

                            buttonDao.update(button);


                        }
                    }

                    // Written after every group is handled, so the flag covers the whole reply.
                    // home_notification is cleared on each successful sync.
                    Hawk.put("viewUpdate", viewChanged);
                    Hawk.put("home_notification", false);

                    // Rows still not alive were missing from the reply. Their buttons go too,
                    // whichever group they belonged to.
                    List<Table_Unit> deleteUnit = unitDao.queryBuilder().where(Table_UnitDao.Properties.IsAlive.eq(false)).list();
                    List<Table_Button> deleteButton = buttonDao.queryBuilder().where(Table_ButtonDao.Properties.IsAlive.eq(false)).list();
                    unitDao.deleteInTx(deleteUnit);
                    buttonDao.deleteInTx(deleteButton);

                    // currentUnitMissing is true when the saved now_unit (default -1) is not found.
                    // Example: if unit 7 was saved but deleted and 3 units remain, unitChange is
                    // true. With 0 units left, it is false.
                    long nowUnitId=Hawk.get("now_unit",(long)-1);
                    boolean currentUnitMissing=false;
                    // Counted after the deletes, so the number is what remains locally.
                    long countUnit=unitDao.loadAll().size();
                    Table_Unit nowUnit=unitDao.load(nowUnitId);
                    if(nowUnit==null)
                    {
                        currentUnitMissing=true;
                    }

                    if (HomeGroupApiParser.this.callBackListener != null) {
                        if(currentUnitMissing && countUnit>0)
                        {
                            HomeGroupApiParser.this.callBackListener.onApiCallBack("isSuccess",downloadunits,downloadbuttons,true);
                        }
                        else {
                            HomeGroupApiParser.this.callBackListener.onApiCallBack("isSuccess", downloadunits, downloadbuttons, false);
                        }
                    }



                    return "ok";
                }
            } catch (Exception ex) {
                // Any exception, including a database error, reports "disconnect". Rows already
                // written before the error keep their changes.
                ex.printStackTrace();
                // Sent on the UI thread, as the other "disconnect" results are.
                if (HomeGroupApiParser.this.callBackListener != null) {
                    activity.runOnUiThread(() -> HomeGroupApiParser.this.callBackListener.onApiCallBack("disconnect",null,null,false));
                }
                return "ok";
            }
        }

        @Override
        protected String doInBackground(HomeGroupsBean... homeGroupsBeans) {
            // The beans argument is not used; syncGroups reads the Response field instead.
            return this.syncGroups(homeGroupsBeans);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            this.updateProgress(values);
        }

        protected void updateProgress(Integer... values) {
        }
    }
}
