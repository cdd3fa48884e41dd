/*
 * Sets up the chat UI layer once per process through a lazily created singleton: init() hands over
 * the context and, only when that succeeds, registers a connection listener and installs avatar
 * options and a user profile provider. The provider turns a chat account into a display name and
 * avatar by checking the signed-in user, a few fixed accounts, then a local database table that
 * depends on whether the current user is a lawyer. On the non-lawyer path it also fetches the
 * account from the server in the background and caches it, posting an event so the UI asks again.
 * The connection listener ends the session on certain disconnect codes and broadcasts logout
 * events.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valdenex.common.UserManager;
import com.valdenex.common.bean.ChatUser;
import com.valdenex.common.bean.Lawyer;
import com.valdenex.common.bean.LogoutEvent;
import com.valdenex.common.bean.User;
import com.valdenex.common.event.CloseAppEvent;
import com.valdenex.common.event.LoginImEvent;
import com.valdenex.common.event.RefreshMessageUIEvent;
import com.valdenex.common.http.Api;
import com.valdenex.common.widgets.CustomTransformer;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.bean.RobotUser;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * EaseUI helper class
 */
public class EaseHelper {

    protected static final String TAG = "EaseHelper";

    /**
     * application context
     */
    private Context appContext = null;

    /**
     * handler
     **/
    protected Handler handler = null;


    private EaseUI easeUI;

    /**
     * HuanXin sync contact nick and avatar listener
     */
    private List<DataSyncListener> syncContactsListeners;
    /**
     * HuanXin sync groups status listener
     */
    private List<DataSyncListener> syncGroupsListeners;

    /**
     * HuanXin sync blacklist status listener
     */
    private List<DataSyncListener> syncBlackListListeners;

    private boolean isGroupsSyncedWithServer = false;
    private boolean isContactsSyncedWithServer = false;
    private boolean isBlackListSyncedWithServer = false;

    private boolean isGroupAndContactListenerRegisted;

    /**
     * sync groups status listener
     */
    public interface DataSyncListener {
        /**
         * sync complete
         * @param success true：data sync successful，false: failed to sync data
         */
        void onSyncComplete(boolean success);
    }

    protected EMMessageListener messageListener = null;
    private boolean isSyncingGroupsWithServer = false;
    private boolean isSyncingContactsWithServer = false;
    private boolean isSyncingBlackListWithServer = false;
    private Map<String, EaseUser> contactList;
    private Map<String, RobotUser> robotList;

    private String username;

    public boolean isVoiceCalling;
    public boolean isVideoCalling;

    private LocalBroadcastManager broadcastManager;

    private static EaseHelper instance = null;

    private EaseHelper(){		
    }

    /**
     * Synchronized so that two threads calling at the same time for the first time cannot create
     * two instances.
     */
    public static synchronized EaseHelper getInstance(){
        if(instance == null){
            instance = new EaseHelper();
        }
        return instance;
    }

    Queue<String> msgQueue=new ConcurrentLinkedQueue<String>();

    /**
     * A cached pool creates threads as needed for work passed to execute() and reuses idle ones.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Depends on init() having succeeded, because easeUI is assigned only there.
     */
    public EaseNotifier getNotifier() {
        return easeUI.getNotifier();
    }

    /**
     * init helper
     * @param context application context
     */
    public void init(Context context){
        // Everything below depends on this result: if the UI layer reports false, no context is
        // stored, no connection listener is added and no providers are set.
        if (EaseUI.getInstance().init(context, null)) {
            appContext = context;

            EMClient.getInstance().setDebugMode(false);

            EMClient.getInstance().addConnectionListener(connectionListener);

            easeUI = EaseUI.getInstance();

            //set EaseUI provider
            setEaseUIProviders();
        }
    }

    protected void setEaseUIProviders() {

        EaseAvatarOptions avatarOptions=new EaseAvatarOptions();

        avatarOptions.setAvatarShape(2);
        // The corner radius is given as 6dp and converted to pixels for the current screen
        // density.
        avatarOptions.setAvatarRadius(SizeUtils.dp2px(6));

        // Sets global avatar options.
        easeUI.setAvatarOptions(avatarOptions);

        // Sets the user profile provider.
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                Log.d("valdenex","get userinfo: "+username);
                // Every profile lookup the UI makes goes through getUserInfo, which may also start
                // a server request as a side effect.
                return getUserInfo(username);
            }
        });

    }

    /**
     * Every branch returns a new non-null EaseUser. An avatar is either a download path built from
     * a stored file name or a drawable resource id converted to a string. Accounts that are not
     * found get only the username plus an initial letter.
     */
    private EaseUser getUserInfo(String username) {
        // The signed-in account takes its profile from the stored user; if no user is stored, the
        // lookup falls through to the checks below.
        if(username.equals(EMClient.getInstance().getCurrentUser())){
          User user =  UserManager.getInstance().getUser();
          if(user!=null){
              EaseUser easeUser=new EaseUser(username);
              easeUser.setNickname(user.getNickname());
              easeUser.setAvatar("https://files.example/app/common/download/"+user.getAvator());
              return easeUser;
          }
        }

         // These fixed accounts get built-in nicknames and bundled drawable avatars without any
         // database or network access.
         if(TextUtils.equals("13800000000",username)){
             EaseUser easeUser=new EaseUser(username);
             easeUser.setNickname("客服");
             easeUser.setAvatar(R.drawable.avatar_servicer+"");
             return easeUser;
         }else if(TextUtils.equals("13800000002",username)){
             EaseUser easeUser=new EaseUser(username);
             easeUser.setNickname("专属法务");
             easeUser.setAvatar(R.drawable.avatar_servicer+"");
             return easeUser;
         }else if(TextUtils.equals("hengzhuolawyer",username)){
             EaseUser easeUser=new EaseUser(username);
             easeUser.setNickname("律师");
             easeUser.setAvatar(R.drawable.ease_default_avatar+"");
             return easeUser;
         }

         // With no signed-in user or a lawyer signed in, the other side is looked up in the
         // ChatUser table; otherwise it is looked up in the Lawyer table.
         if(UserManager.getInstance().getUser()==null || UserManager.getInstance().getUser().isLawyer()){
             List<ChatUser> userList= LitePal.select("nickname", "avatar").where("account = ?", username).find(ChatUser.class);
             // On a cache miss a placeholder is returned and the server is asked with updateChat
             // true; once the row is saved, the posted refresh makes the UI call this method again
             // and pick up the cached name and avatar.
             if(userList==null|| userList.isEmpty()){
                 EaseUser easeUser=new EaseUser(username);
                 EaseCommonUtils.setUserInitialLetter(easeUser);
                 getOtherUserInfo(username,true);
                 return easeUser;
             }else{
                 // When several rows share the account, the last one is used. A background refresh
                 // still runs but posts no event, so updated data appears on the next lookup.
                 ChatUser chatUser=userList.get(userList.size()-1);
                 EaseUser easeUser=new EaseUser(username);
                 easeUser.setNickname(chatUser.getNickname());
                 easeUser.setAvatar("https://files.example/app/common/download/"+chatUser.getAvatar());
                 getOtherUserInfo(username,false);
                 return easeUser;
             }
        }else{
             // The lawyer-side path reads only local rows, uses the first match and never contacts
             // the server.
             List<Lawyer> userList= LitePal.select("name", "pic").where("account = ?", username).find(Lawyer.class);
             if(userList!=null && !userList.isEmpty()){
                 Lawyer chatUser=userList.get(0);
                 EaseUser easeUser=new EaseUser(username);
                 easeUser.setNickname(chatUser.getName());
                 easeUser.setAvatar("https://files.example/app/common/download/"+chatUser.getPic());
                 return easeUser;
             }else{
                 EaseUser easeUser=new EaseUser(username);
                 EaseCommonUtils.setUserInitialLetter(easeUser);
                 return easeUser;
             }

         }




    }

    /**
     * Asynchronous, so the calling lookup has already returned before any result arrives. Only
     * responses with code 0 are stored, and saveOrUpdate keyed on the account updates the matching
     * row or inserts one, so repeated fetches keep one row per account.
     */
    private void getOtherUserInfo(String username,boolean updateChat) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("username", username);
        Api.get().getOtherUserInfo(map)
                .compose(new CustomTransformer<>())
                .subscribe(result -> {
                    if (result.code == 0) {

                        ChatUser chatUser=new ChatUser();
                        chatUser.setAccount(username);
                        chatUser.setNickname(result.data.getNickname());
                        chatUser.setAvatar(result.data.getAvator());

                        chatUser.saveOrUpdate("account = ?",username);
                        // If the event were posted on every fetch, the refresh would repeat the
                        // lookup, which would fetch and post again in a loop; the cached path
                        // passes false to stop this.
                        if(updateChat){
                            EventBus.getDefault().post(new RefreshMessageUIEvent());
                        }

                    }
                });
    }

    /**************************** Message Handling Start  ******************************/

    /**
     * connect listener
     */
    protected EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onDisconnected(int error) {
            // Only these disconnect codes end the session and show the signed-in-elsewhere
            // message; any other disconnect is ignored here.
            if (error == 207
                    || error == 206
                    || error == 305
                    || error == 216
                    || error == 217) {

                ToastUtils.showShort("该账号已在其他设备登陆，请重新登陆！");
                // For a lawyer, the chat logout, the local logout and both events all happen right
                // away. For anyone else, the local session is cleared first and LogoutEvent is
                // posted only after the chat logout reports success; a failure is only logged.
                if(UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().isLawyer()){
                    Log.d("valdenex","lawyer im logout success: " );
                    EMClient.getInstance().logout(false);
                    UserManager.getInstance().logout();
                    EventBus.getDefault().post(new CloseAppEvent());
                    EventBus.getDefault().post(new LogoutEvent());
                }else {
                    UserManager.getInstance().logout();

                    EMClient.getInstance().logout(false,new EMCallBack(){

                        @Override
                        public void onSuccess() {
                            Log.d("valdenex","im logout success: " );
                            EventBus.getDefault().post(new LogoutEvent());
                        }

                        @Override
                        public void onError(int i, String s) {
                            Log.d("valdenex","logout fail: "+i+":"+s );
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                }


            }
        }

        @Override
        public void onConnected() {
            // Posted on every successful connection, including reconnects, so subscribers may
            // receive it more than once per session.
            EventBus.getDefault().post(new LoginImEvent());
        }
    };

}
