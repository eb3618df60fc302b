/*
 * Developer settings screen for choosing a server environment and a passport environment, kept in
 * the default SharedPreferences. Two spinners are backed by the static arrays, and their
 * listeners, like the two button listeners, receive this fragment. saveSettings persists baseUrl,
 * spinnerIndex, passPortEnvironment, unionPayMode and baseUrlDetailed. onCreateView and onResume
 * read those keys back to preselect spinners and fill text views. deleteUserData posts an empty
 * body to ApiUrls.deleteUserUrl, and restartApp logs out, re-enables the guide, schedules
 * MainActivity to start 1.5 seconds later and ends the process.
 */
package com.baidu.umoney.fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.umoney.MainActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.UserSession;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.util.UserPreferences;
import com.baidu.umoney.widget.TitleBar;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class DevelopersFragment extends BaseFragment {

    public final static String TAG = DevelopersFragment.class.getSimpleName();

    /**
     * The spinner position indexes this array together with baseUrls and environmentDetails; all
     * three hold six entries in the same order, and the chosen position is stored as
     * SPINNER_INDEX.
     */
    static final String[] environmentNames = { "生产环境", "mock环境", "QA冒烟环境", "QA测试环境", "沙盒环境", "710联调环境" };
    static final String[] baseUrls = new String[] {
        "https://mobile.service.example/app/",
        "http://203.0.113.1:8888/fpuplat/fpu/",
        "http://test-a.corp.example:8085/app/", //QA冒烟环境
        "http://test-a.corp.example:8081/app/", //QA测试环境
        "http://203.0.113.2/app/", // 沙盒环境
        "http://test-b.corp.example:8280/app/"//710联调环境
    };
    static final String[] environmentDetails = new String[] {
        "https://mobile.service.example/app/",
        "http://203.0.113.1:8888/fpuplat/fpu/",
        "QA冒烟环境(业务后台：孙一、钱二；APS：吴三；收支：郑四)：\n"
                + "地址：http://test-a.corp.example:8085/app\n"
                + "业务后台：deploy@203.0.113.3  /home/work/umoney\n"
                + "业务后台数据库：IP：203.0.113.3  库名：umoney\n"
                + "APS系统：deploy@203.0.113.4  /home/work/aps/aps_core3\n"
                + "APS数据库：IP：203.0.113.4 库名：aps_new3\n"
                + "核心系统: svcuser@203.0.113.5\n"
                + "核心数据库：IP：203.0.113.5 库名：suncard\n"
                + "APS-mis系统：http://203.0.113.6:8130/mis/\n"
                + "收支平台：deploy@203.0.113.3 /home/work/payment",
        "QA测试环境(业务后台：孙一、钱二；APS：吴三；收支：郑四)：\n"
                + "地址：http://test-a.corp.example:8081/app\n"
                + "业务后台：deploy@203.0.113.3  /home/work/local/tomcat-8081\n"
                + "业务后台数据库：IP：203.0.113.3  库名：umoney3\n"
                + "APS系统：deploy@203.0.113.4  /home/work/aps/aps_zq\n"
                + "APS数据库：IP：203.0.113.4 库名：aps_zq\n"
                + "核心系统: svcuser@203.0.113.7\n"
                + "核心数据库：IP：203.0.113.8 库名：suncard\n"
                + "APS-mis系统：缺失\n"
                + "收支平台：deploy@203.0.113.9 /home/work/payment",
        "沙盒环境 http://203.0.113.2/app/",
        "710测试环境(业务后台： 冯五；APS：陈六；收支：未知)：\n"
                + "地址：http://test-b.corp.example:8280/app/\n"
                + "业务后台数据库：db-a.corp.example:8306/umoney_test\n"
                + "APS系统： svc-a.corp.example:8069/aps\n"
                + "APS数据库： svc-a.corp.example:8306/aps\n"
                + "核心系统:   http://203.0.113.9:8000\n"
                + "核心数据库：未知\n"
                + "APS-mis系统：未知\n"
                + "收支平台：未知"

    };

    /**
     * Indexed by the stored PASS_PORT_ENVIRONMENT value; onResume indexes it directly, so a stored
     * value outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    static final String[] passportEnvironments = new String[] { "passport_ONLINE", "passport_RD", "passport_QA" };
    TextView ipText, passportText, ipSelectDetailedText;
    private TextView passportIndexText;
    /**
     * None of these fields is assigned in this class; saveSettings writes whatever the listeners
     * have stored, and a null String makes putString remove that key.
     */
    String baseUrl, baseUrlDetailed; // 当前环境
    private String unionPayMode;
    int spinnerIndex, passPortEnvironment;
    private Spinner spinner, passportSpinner;
    private ArrayAdapter spinnerAdapter, passportAdapter;
    private Button okButtom;
    private Button clearButtom;

    public DevelopersFragment() {
        super();
        // Unlike the other fragments, even the default constructor disables view caching.
        this.cacheViews = false;
    }

    /* 重置本地状态，1.5秒后重新启动应用并退出当前进程 */
    static void restartApp(DevelopersFragment fragment) {
        // Logout and the guide flag are handled before System.exit so they run in this process
        // first.
        UserSession.getInstance().logout();
        UserPreferences.setShowGuide(fragment.activity, true);
        Intent intent = new Intent(fragment.activity, MainActivity.class);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code, so
        // only the newest restart is scheduled.
        PendingIntent pendingIntent = PendingIntent.getActivity(fragment.activity, 123456, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        ((AlarmManager) fragment.activity.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC,
                System.currentTimeMillis() + 1500L, pendingIntent);
        // The alarm is held by the system, so MainActivity still starts after this process ends;
        // RTC fires at wall-clock time without waking the device.
        System.exit(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        if (container != null) {
            /* 如果是第一次启动这个 Fragment 时，则加载该 Fragment 的布局 */
            if (null == rootView) {
                rootView = (ViewGroup) inflater.inflate(R.layout.fragment_developers_layout, null, false);

                /* 初始化标题栏 */
                titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
                titleBar.setTitle(getString(R.string.developer));
                titleBar.getRightButton().setVisibility(View.GONE);
                titleBar.getLeftButton().setOnClickListener(new DevelopersBackListener(this));

                ipSelectDetailedText = (TextView) rootView.findViewById(R.id.ip_select_detailed_tv);
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
                ipText = (TextView) rootView.findViewById(R.id.ip_et);
                // This BASE_URL_DETAILED text is temporary: onResume runs after onCreateView and
                // overwrites ipText with BASE_URL.
                ipText.setText(sp.getString("BASE_URL_DETAILED", ""));
                passportText = (TextView) rootView.findViewById(R.id.passport_et);
                passportIndexText = (TextView) rootView.findViewById(R.id.ps_tv);

                // Shows the stored passport index as a number; concatenating with "" turns the int
                // into text.
                passportIndexText.setText(sp.getInt("PASS_PORT_ENVIRONMENT", 0) + "");
                okButtom = (Button) rootView.findViewById(R.id.ok);
                clearButtom = (Button) rootView.findViewById(R.id.clear);

                // Spinner中的下拉列表array数据
                // 建立Adapter并且绑定数据源
                spinner = (Spinner) rootView.findViewById(R.id.spinner1);
                spinnerAdapter = new ArrayAdapter<String>(
                        activity, android.R.layout.simple_spinner_item, environmentNames);
                // 绑定 Adapter到控件
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(spinnerAdapter);
                spinner.setOnItemSelectedListener(new DevelopersNameSelectedListener(this));
                // Here the listener is attached before the stored index is restored; for the
                // passport spinner below the order is reversed.
                spinner.setSelection(sp.getInt("SPINNER_INDEX", 0));

                passportSpinner = (Spinner) rootView.findViewById(R.id.spinner2);
                passportAdapter = new ArrayAdapter<String>(
                        activity, android.R.layout.simple_spinner_item, passportEnvironments);
                passportAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                passportSpinner.setAdapter(passportAdapter);
                passportSpinner.setSelection(sp.getInt("PASS_PORT_ENVIRONMENT", 0));
                passportSpinner.setOnItemSelectedListener(new DevelopersPassportSelectedListener(this));
                clearButtom.setOnClickListener(new DevelopersClearClickListener(this));
                // The ok button is wired to the delete listener, and the clear button to the clear
                // listener.
                okButtom.setOnClickListener(new DevelopersDeleteClickListener(this));

            }
            v = super.onCreateView(inflater, container, savedInstanceState);
        }

        return v;
    }

    /**
     * Sends an empty JSON object with the flag false; the callback receives this fragment.
     */
    protected final void deleteUserData() {
        JSONObject jsonData = new JSONObject();
        new NetworkRequest(activity, ApiUrls.deleteUserUrl, jsonData, false)
                .execute(new DevelopersDeleteCallback(this));
    }

    /**
     * Each key goes through its own edit() and commit(), so these are five separate synchronous
     * writes. BASE_URL is read back in onResume, SPINNER_INDEX, PASS_PORT_ENVIRONMENT and
     * BASE_URL_DETAILED in onCreateView, while UNIONPAYMODE is not read in this class.
     */
    protected final void saveSettings() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        sp.edit().putString("BASE_URL", baseUrl).commit();
        sp.edit().putInt("PASS_PORT_ENVIRONMENT", passPortEnvironment).commit();
        sp.edit().putInt("SPINNER_INDEX", spinnerIndex).commit();
        sp.edit().putString("UNIONPAYMODE", unionPayMode).commit();
        sp.edit().putString("BASE_URL_DETAILED", baseUrlDetailed).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // Falls back to the first environment's URL when no BASE_URL has been saved yet.
        ipText.setText(sp.getString("BASE_URL", baseUrls[0]));
        // With nothing stored, index 0 shows the first passport environment.
        passportText.setText(passportEnvironments[sp.getInt("PASS_PORT_ENVIRONMENT", 0)]);
    }

}
