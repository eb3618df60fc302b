package com.baidu.umoney.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.umoney.MainActivity;
import com.baidu.umoney.R;
import com.baidu.umoney.TransitionType;
import com.baidu.umoney.model.DialogItem;
import com.baidu.umoney.network.NetworkRequest;
import com.baidu.umoney.util.ApiUrls;
import com.baidu.umoney.util.ViewUtils;
import com.baidu.umoney.widget.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于：产品介绍、版本与新版本检查；长按图标进入开发者设置
 */
public class AboutFragment extends BaseFragment {

    public static final String TAG = AboutFragment.class.getSimpleName();

    DialogItem info;
    TextView latestVersionNotification;
    boolean showChannelInfo = false;

    /**
     * The first long press arms the hidden entry; the next one, which also shows the channel, opens
     * the developers page.
     */
    static void handleLongClick(AboutFragment fragment) {
        if (fragment.showChannelInfo) {
            fragment.showChannelInfo = false;
            fragment.activity.showFragment(MainActivity.FRAGMENT_DEVELOPERS, true, TransitionType.NONE, null);
        } else {
            fragment.showChannelInfo = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_about_layout, null, false);
            titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
            titleBar.setTitle(R.string.about_title);
            titleBar.getRightButton().setVisibility(View.GONE);
            titleBar.getLeftButton().setOnClickListener(new AboutBackListener(this));
            ((TextView) rootView.findViewById(R.id.tv_version)).setText(
                    getString(R.string.version_label, getString(R.string.version_name)));
            rootView.findViewById(R.id.layout_product).setOnClickListener(new AboutProductClickListener(this));
            rootView.findViewById(R.id.layout_version).setOnClickListener(new AboutVersionClickListener(this));
            latestVersionNotification = (TextView) rootView.findViewById(R.id.tv_latest_version);
            rootView.findViewById(R.id.iv_logo).setOnLongClickListener(new AboutLongClickListener(this));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVersion();
    }

    /**
     * Asks whether a newer version exists; AboutVersionCallback shows the answer.
     */
    private void checkVersion() {
        JSONObject json = new JSONObject();
        try {
            JSONObject methodData = new JSONObject();
            methodData.put("versioncode", ViewUtils.getVersionCode(activity));
            methodData.put("versionname", getString(R.string.version_name));
            methodData.put("appchannel", ViewUtils.getMetaDataValue(activity, "BaiduMobAd_CHANNEL"));
            json.put("method", "updateversion");
            json.put("methoddata", methodData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new NetworkRequest(activity, ApiUrls.updateUrl, json, false).execute(new AboutVersionCallback(this));
    }
}
