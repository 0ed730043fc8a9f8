/*
 * Retrofit converter that reads the whole body as text and first decodes it as BaseResponse to
 * check returnCode. Only a code of 200 decodes the text into the requested type. Any other code
 * throws ApiException carrying the server's code and message, which surfaces as the call's error.
 * The raw text is logged at debug level.
 */
package com.gartevan.network;

import android.util.Log;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.gartevan.base.BaseResponse;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Converter;

public class GsonResponseConverter<T> implements Converter<ResponseBody,T>{
    private final Gson gson;
    private final Type type;

    private String TAG = "GsonResponseBodyConvert";

    @Override
    public T convert(ResponseBody o) throws IOException {
        return parseResponse(o);
    }

    public GsonResponseConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }


    public  T parseResponse(ResponseBody value) throws IOException {
        // string() consumes the body and can be called only once, so the text is kept for both
        // decodes below.
        String response = value.string();
        Log.d(TAG, "convert: 0939="+response);

            if(gson.fromJson(response,BaseResponse.class).getReturnCode() == 200){
                return  gson.fromJson(response,type);
            }else {
                    BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
                throw new ApiException(baseResponse.getReturnCode(), baseResponse.getReturnMessage());
            }

    }

}
