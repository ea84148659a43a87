/*
 * Posts the token and the two head image URLs to "user/app/updatephoto"; the parsed result is the
 * "qrCodeUrl" string inside the reply's "data" object, with MedicalParser reading the reply.
 */
package cn.obvolor.datacenter.medicalcenter;

import cn.obvolor.datacenter.Parser;
import cn.obvolor.datacenter.config.ConstConfig;
import cn.obvolor.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MDSAppUpdatePhoto extends MDSAbstractBusinessData<String> {
    private String tag = MDSAppUpdatePhoto.class.getName();
    public int appUpdatePhoto(String token, String headThumUrl, String headPreviewUrl)
    {
        CustomLog.d(tag, "MDSAppUpdatePhoto token=" + token + "headThumUrl =" + headThumUrl + "headPreviewUrl ="
                + headPreviewUrl);

        JSONObject json = new JSONObject();
        try
        {
            json.put("token", token);
            json.put("headThumUrl", headThumUrl);
            json.put("headPreviewUrl",headPreviewUrl);
            
        }
        catch (JSONException e)
        {
            /* put失败后不会start协程 */
            return -3;
        }
        // Returns the int from exec unchanged; -3 above is the only value produced locally.
        return exec(ConstConfig.getMedicalCenterUrl() + "user/app/updatephoto", json.toString());
    }

    @Override
    protected String parseContentBody(JSONObject jo)
    {
        JSONObject body = jo.optJSONObject("data");
        // optString yields an empty string when "data" has no qrCodeUrl key.
        String url = body.optString("qrCodeUrl");
        return url;
    }

    @Override
    protected Parser getParser()
    {

        return new MedicalParser();
    }

}
