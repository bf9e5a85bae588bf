/*
 * Sends a thread's permission choices to the server. The constructor takes two Permission lists
 * and a selectAll flag. run() turns the ids to send into plain-text multipart parts, one list of
 * parts per permission list. It posts them asynchronously to a language-prefixed path carrying the
 * stored token. The RequestCallBack hears success for any 2xx response and fail for error statuses
 * or transport failures; the response body is not examined.
 */
package com.sollerio.gtmccloud.message.api.Parser;

import androidx.annotation.NonNull;

import com.sollerio.gtmccloud.message.api.Bean.PostComment.PostCommentBean;
import com.sollerio.gtmccloud.message.api.Method.PostChangePermissionAPI;
import com.sollerio.gtmccloud.message.entity.Permission;
import com.sollerio.gtmccloud.widget.RRetrofit;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostChangePermissionApiParser implements Runnable {
    private String threadId;
    ArrayList<Permission> permissions;
    ArrayList<Permission> extraPermissions;
    /**
     * When true, every permission in both lists is sent and each item's selection flag is ignored.
     * When false, only items whose isSelect() is true are sent.
     */
    boolean selectAll = false;

    private RequestCallBack callBack;

    public interface RequestCallBack {
        void success();
        void fail();
    }

    public PostChangePermissionApiParser(String threadId, ArrayList<Permission> permissions, ArrayList<Permission> extraPermissions, boolean selectAll, RequestCallBack callBack){
        this.threadId = threadId;
        this.permissions = permissions;
        this.extraPermissions = extraPermissions;
        this.selectAll = selectAll;
        this.callBack = callBack;
    }
    @Override
    public void run() {
        String unitLang = Hawk.get("now_unit_lang","");
        String lang = "en";
        if(unitLang.equals("tw")){
            lang = "tw";
        }

        String url = lang+"/threads/" + this.threadId+"?token="+Hawk.get("token");

        // Each part list keeps the order of its input list. An empty part list is still passed on
        // when nothing qualifies.
        List<RequestBody> permissionParts = new LinkedList<>();
        List<RequestBody> extraPermissionParts = new LinkedList<>();
        if(selectAll){
            for (Permission permission :this.permissions
            ) {
                // Each id becomes its own text/plain part; for example, ids 3 and 7 yield two
                // parts with the bodies "3" and "7".
                permissionParts.add(toPlainTextBody(permission.getId()+""));
            }
            for (Permission permission :this.extraPermissions
            ) {
                extraPermissionParts.add(toPlainTextBody(permission.getId()+""));
            }
        } else {
            // With selectAll false and nothing selected, both part lists stay empty and the
            // request is still sent.
            for (Permission permission :this.permissions
            ) {
                if(permission.isSelect()){
                    permissionParts.add(toPlainTextBody(permission.getId()+""));
                }
            }
            for (Permission permission :this.extraPermissions
            ) {
                if(permission.isSelect()){
                    extraPermissionParts.add(toPlainTextBody(permission.getId()+""));
                }
            }
        }

        RRetrofit.create(PostChangePermissionAPI.class).PostAPI(url, permissionParts, extraPermissionParts).enqueue(new Callback<PostCommentBean>() {
            @Override
            public void onResponse(@NonNull Call<PostCommentBean> call, Response<PostCommentBean> response) {
                // An error status is a failure too, as a transport failure is.
                if (response.isSuccessful())
                    callBack.success();
                else
                    callBack.fail();
            }

            @Override
            public void onFailure(Call<PostCommentBean> call, Throwable t) {
                callBack.fail();
            }
        });
    }

    /**
     * Wraps one value as a text/plain request body so it travels as a single multipart field
     * value.
     */
    private RequestBody toPlainTextBody(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }
}
