/*
 * Shows one bound bank card: a WebView help page, an auth banner for cards that are not yet
 * complete, and an overflow menu. It also runs the unbind-card request. The card comes from
 * BondCardManager on a fresh start or from saved state after a restore, and with no card the
 * fragment closes at once. While its view exists it registers with WalletPlugin, so the host's
 * back presses and dialog calls reach it. Each finish here first posts
 * ev_personal_bankcardfragment_for_result: an empty Bundle after an unbind success or a card
 * change, and null otherwise.
 */
package com.baidu.personal.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.paysdk.api.BaiduPay.IBindCardCallback;
import com.baidu.paysdk.storage.PayDataCache;
import com.baidu.personal.WalletPlugin;
import com.baidu.personal.WalletPluginCallback;
import com.baidu.personal.card.BondCardManager;
import com.baidu.personal.beans.PersonalBeanFactory;
import com.baidu.personal.beans.UnbindCardBean;
import com.baidu.personal.ui.widget.BankCardMenu;
import com.baidu.wallet.base.datamodel.CardData;
import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.base.widget.BdMenu;
import com.baidu.wallet.base.widget.DialogFragment;
import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.plugins.pluginfake.PluginFakeActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;

import java.io.Serializable;

public class BankCardDetailFragment extends DialogFragment implements View.OnClickListener, IBindCardCallback, WalletPluginCallback
{

	/**
	 * Restored from the key mBondCard only when the saved value is a BondCard; otherwise it stays
	 * null and onActivityCreated closes the fragment.
	 */
	CardData.BondCard bondCard;
    BdMenu menu;
    boolean hasMobilePwd;
    /**
     * onBackPressed resets this to 0 and reloads the first page instead of leaving the screen.
     */
    int webStep = 0;//0=第一页，1=第二页
    WebView webView;
	
    /**
     * Set by onChangeSucceed and checked in onResume, so a card change made on another screen
     * closes this one when it returns to the foreground.
     */
    private boolean cardChanged;
    /**
     * Created on the first unbind and reused for later ones; onDestroy removes it from
     * BeanManager.
     */
    private UnbindCardBean unbindBean;
    private View rightZoneView;
    private RelativeLayout authLayout;
    private TextView authButton;
    
    /**
     * The wait dialog stays up until handleFailure or handleResponse dismisses it.
     */
    final void unbindCard(String mobilePwd)
    {
        GlobalUtils.safeShowDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S0, "");
        if(unbindBean == null)
            unbindBean = (UnbindCardBean)PersonalBeanFactory.getInstance().getBean(mAct, PersonalBeanFactory.BEAN_ID_UNBIND_CARD, "BankCardDetailFragment");
        unbindBean.setResponseCallback(this);
        // Card number and phone are read from bondCard, so this must only run once a card is
        // loaded.
        unbindBean.setCardNo(bondCard.account_no);
        unbindBean.setPhoneNo(bondCard.mobile);
        unbindBean.setUsePass(true);
        unbindBean.setValue(mobilePwd);
        unbindBean.execBean();
    }

    private void finishWithResult()
    {
        // A null payload marks a plain exit; success paths post an empty Bundle instead.
        postEvent("ev_personal_bankcardfragment_for_result", null);
        finish();
    }
    
    @Override
    public void handleFailure(int beanId, int errCode, String errMsg)
    {
        // Results for other bean ids are ignored. On unbind failure the server message is shown
        // and the screen closes with the same null payload as a plain exit.
        if (beanId == PersonalBeanFactory.BEAN_ID_UNBIND_CARD) {
	        GlobalUtils.safeDismissDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S0);
	        GlobalUtils.toast(mAct, errMsg);
	        postEvent("ev_personal_bankcardfragment_for_result", null);
	        finish();
	    }
    }
    
    @Override
    public void handleResponse(int beanId, Object response, String msg)
    {
        if (beanId == PersonalBeanFactory.BEAN_ID_UNBIND_CARD) {
        	GlobalUtils.safeDismissDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S0);
	        postEvent("ev_personal_bankcardfragment_for_result", new Bundle());
	        finish();
        }
    }
    
    @Override
    protected void initActionBar(View root, String stringResId)
    {
        super.initActionBar(root, stringResId);
        BdActionBar actionBar = (BdActionBar)root.findViewById(ResUtils.id(mAct, "bdactionbar"));
        rightZoneView = actionBar.getRightZoneView();
        actionBar.setRightImgZone2Visibility(View.VISIBLE);
        actionBar.setRightImgZone2Enable(true);
        actionBar.setRightImgZone2Src(ResUtils.drawable(mAct, "wallet_personal_overflow"));
        actionBar.setRightImgZone2OnClickListener(new ActionBarOverflowListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view is built and covers both a card missing at first start and a restore
        // that lost it.
        if(bondCard == null)
            finishWithResult();
    }

    @Override
    public boolean onBackPressed()
    {
    	// Always consumes the back press. Page 0 closes the screen; any later page returns to page
    	// 0 by reloading the first URL.
    	if(webStep == 0)
            finishWithResult();
    	else {
    		webStep = 0;
    		webView.loadUrl("http://pay-help.example/content/mywallet/h5/limit.html");
    	}
        return true;
    }

    @Override
    public void onChangeFailed(String msg){
    	
    }

    @Override
    public void onChangeSucceed(){
        cardChanged = true;
    }

    @Override
    public void onClick(View v){
    	
    }

    @Override
    public Dialog onCreateDialog(int id)
    {
        LogUtil.d("BankCardDetailFragment", (new StringBuilder("onCreateDialog. id = ")).append(id).toString());
        return super.onCreateDialog(id);
    }

    @Override
    @SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered first so the host plugin routes back presses and dialog calls here until
        // onDestroyView clears it.
        WalletPlugin.setCurrentActivityCallback(this);
        // A fresh start reads the shared caches; a restore uses only the saved bundle, under the
        // keys written in onSaveInstanceState.
        if(savedInstanceState == null) {
            bondCard = BondCardManager.getInstance().getBondCard();
            hasMobilePwd = PayDataCache.getInstance().hasMobilePwd();
        } else {
            Serializable savedCard = savedInstanceState.getSerializable("mBondCard");
            if(savedCard != null && (savedCard instanceof CardData.BondCard))
                bondCard = (CardData.BondCard)savedCard;
            hasMobilePwd = savedInstanceState.getBoolean("hasMobilePwd");
        }
        View view = LayoutInflater.from(mAct).inflate(ResUtils.layout(mAct, "wallet_personal_bank_card_detail"), null);
        authLayout = (RelativeLayout) view.findViewById(ResUtils.id(mAct, "bd_wallet_auth_layout"));
        authButton = (TextView) view.findViewById(ResUtils.id(mAct, "bd_wallet_auth_img"));
        // With a null card the auth banner stays hidden.
        if(bondCard != null && !bondCard.isCompled())// 还未认证
        	authLayout.setVisibility(View.VISIBLE);
        else
        	authLayout.setVisibility(View.GONE);
        authButton.setOnClickListener(new AuthButtonClickListener(this));
        
        GlobalUtils.safeShowDialog(mAct, PluginFakeActivity.DIALOG_WAIT_S1, "");
        webView = (WebView)view.findViewById(ResUtils.id(mAct, "wallet_personal_bank_detail_webview"));
        webView.loadUrl("http://pay-help.example/content/mywallet/h5/limit.html");//加载url
        webView.getSettings().setJavaScriptEnabled(false);  
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);  
        webView.clearCache(true);
        webView.setWebViewClient(new BankCardWebViewClient(this));  
        // removeJavascriptInterface exists only from API 11, hence the version guard; it removes
        // the searchBoxJavaBridge_ object that some WebView builds add.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // Must come before the BankCardMenu is built, because the menu needs the rightZoneView
        // that initActionBar sets.
        initActionBar(view,  "wallet_personal_my_bank_card");
        
        menu = new BankCardMenu(rightZoneView);
        menu.setMenuItemClickListener(new BankCardDetailMenuListener(this));
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(unbindBean != null)
            BeanManager.getInstance().removeBean(unbindBean);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        WalletPlugin.setCurrentActivityCallback(null);
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog)
    {
        LogUtil.d("BankCardDetailFragment", (new StringBuilder("onPrepareDialog. id = ")).append(id).toString());
        // Dialog id 3843 gets the unbind prompt. When unbinding is disabled (unbund_card_enabled
        // is 0) and unbund_card_desc is non-empty, that text is added on a new line. All other ids
        // go to the base class.
        if(id == 3843) {
        	String text = ResUtils.getString(mAct, "bd_wallet_cancel_bind_tip");
        	if(bondCard.unbund_card_enabled == 0 && !TextUtils.isEmpty(bondCard.unbund_card_desc))
        		text += "\n" + bondCard.unbund_card_desc;
            PromptDialog promptDialog = (PromptDialog)dialog;
            promptDialog.setMessage(text);
            promptDialog.setPositiveBtn(ResUtils.getString(mAct, "bd_wallet_cancel_bind"), new UnbindConfirmListener(this));
        } else {
            super.onPrepareDialog(id, dialog);
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putSerializable("mBondCard", bondCard);
        outState.putBoolean("hasMobilePwd", hasMobilePwd);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The empty Bundle reports the change as a result, the same signal a successful unbind
        // sends.
        if(cardChanged) {
        	postEvent("ev_personal_bankcardfragment_for_result", new Bundle());
            finish();
        }
    }
    
}
