package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Netroid's JsonObjectRequest: a GET whose UTF-8 body is one JSON object.
 */
public class JsonObjectRequest extends Request<JSONObject> {

    public JsonObjectRequest(String url, Listener<JSONObject> listener) {
        super(url, listener);
    }

    @Override
    protected JSONObject parseResponse(byte[] body) throws NetroidError {
        try {
            return new JSONObject(new String(body, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new NetroidError(e);
        }
    }
}
