package com.baidu.wallet.core.beans;

import com.baidu.wallet.core.restframework.RestRuntimeException;
import com.baidu.wallet.core.restframework.RestTemplate;
import com.baidu.wallet.core.restframework.client.ClientResponse;
import com.baidu.wallet.core.restframework.client.ResponseErrorHandler;
import com.baidu.wallet.core.restframework.converter.JsonMessageConverter;
import com.baidu.wallet.core.restframework.http.HttpStatus;
import com.baidu.wallet.core.restframework.http.ResponseEntity;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.PhoneUtils;
import com.baidu.wallet.core.utils.ResUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

/**
 * Sends one bean call on a worker thread and hands the outcome to the bean. As the error handler
 * it keeps the HTTP status of a 4xx/5xx reply.
 */
class BeanExecTask implements Runnable, ResponseErrorHandler {
    final BaseBean bean;
    final String url;
    final List params;
    /**
     * Set by handleError on the worker thread for a 4xx/5xx reply. Stays null when the body is
     * missing for another reason, so the message then reads "HTTP null".
     */
    private HttpStatus errorStatus = null;

    BeanExecTask(BaseBean bean, String url, List params) {
        this.bean = bean;
        this.url = url;
        this.params = params;
    }

    @Override
    public void run() {
        RestTemplate restTemplate = new RestTemplate(this.bean.mContext, PhoneUtils.getUA(this.bean.mContext));
        // This task decides which statuses count as errors and records them.
        restTemplate.setErrorHandler(this);
        ResponseEntity entity;
        try {
            entity = restTemplate.postForEntity(this.url, this.params, "utf-8", JSONObject.class);
        } catch (RestRuntimeException e) {
            fail(BeanConstants.ERROR_REQUEST, e.getMessage());
            return;
        }
        // An empty body counts as an HTTP-status failure even after a 2xx status.
        if (entity == null || entity.getBody() == null) {
            fail(BeanConstants.ERROR_HTTP_STATUS, "HTTP " + this.errorStatus);
            return;
        }
        JSONObject reply = (JSONObject) entity.getBody();
        // A reply without ret is malformed, never a success.
        if (!reply.has("ret")) {
            fail(BeanConstants.ERROR_BAD_REPLY, "no ret in " + reply);
            return;
        }
        // A ret that is not a number reads as ERROR_BAD_REPLY and takes the failure branch with
        // the server's msg.
        int ret = reply.optInt("ret", BeanConstants.ERROR_BAD_REPLY);
        String msg = reply.optString("msg", "");
        // Server failures keep the server's own ret and msg; only local failures get the generic
        // message.
        if (ret != 0) {
            this.bean.deliver(false, ret, null, msg);
            return;
        }
        Object response;
        try {
            Object content = reply.opt("content");
            // Only a missing content gives a null response, still delivered as success; a JSON
            // null comes back from opt as JSONObject.NULL and goes to the converter.
            response = content == null ? null : JsonMessageConverter.fromJson(content, this.bean.getResponseClass());
        } catch (JSONException e) {
            fail(BeanConstants.ERROR_BAD_REPLY, e.getMessage());
            return;
        }
        this.bean.deliver(true, 0, response, msg);
    }

    // Logs what went wrong; the callback gets the wallet's data-failure message.
    private void fail(int errCode, String detail) {
        LogUtil.d("BaseBean", this.url + " failed (" + errCode + "): " + detail);
        this.bean.deliver(false, errCode, null, ResUtils.getString(this.bean.mContext, "fp_get_data_fail"));
    }

    @Override
    public boolean hasError(ClientResponse response) {
        try {
            HttpStatus.Series series = response.getStatusCode().series();
            // Only 4xx and 5xx are errors; 1xx and 3xx go through as normal replies.
            return series == HttpStatus.Series.CLIENT_ERROR || series == HttpStatus.Series.SERVER_ERROR;
        } catch (IOException e) {
            // A status that cannot be read counts as an error.
            return true;
        }
    }

    @Override
    public void handleError(ClientResponse response) {
        try {
            this.errorStatus = response.getStatusCode();
        } catch (IOException e) {
            // errorStatus then stays null.
            e.printStackTrace();
        }
    }
}
