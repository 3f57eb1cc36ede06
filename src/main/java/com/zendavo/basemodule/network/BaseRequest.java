/*
 * Collects the pieces of one HTTP request (URL, query pairs, form fields, a JSON body, headers,
 * file paths and streams) and turns them into OkHttp objects through buildHeaders,
 * buildRequestBody, buildMultipartBody and buildUrlParamString. buildRequestBody sends either
 * gzip-compressed JSON or a form built from params. buildMultipartBody sends params plus every
 * file and stream part, and hasFiles and hasStreams report whether such parts exist. Failures go
 * through postError, which posts a DeliverResponseTask to AsyncExecutor so that the callback's
 * onError is called, unless cancel() has already set cancelled. handleResponse is an empty hook
 * for subclasses.
 */
package com.zendavo.basemodule.network;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.zendavo.basemodule.network.request.FileRequestBody;
import com.zendavo.basemodule.network.support.AsyncExecutor;
import com.zendavo.basemodule.network.support.FileParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * 网络请求基类，任务通过{@link BaseRequest#postTask(Runnable)}交给{@link AsyncExecutor}执行。
 */
public abstract class BaseRequest<T> {
    public static final String TAG = BaseRequest.class.getSimpleName();


    /**
     * Set by the constructor and fixed afterwards; the two-argument constructor stores -1.
     */
    public final int requestType;
    /**
     * Receives errors through DeliverResponseTask; when null, errors posted by postError reach no
     * one.
     */
    public final ResponseListener<T> callback;
    /**
     * 用于数据流传输时的不同进度的回调
     */
    private FileRequestBody.ProgressListener progressListener;

    /**
     * Numeric outcome codes: UNKNOWN is -1, SUCCESS is 0 and the failure kinds run from 1 to 7.
     */
    public class ErrorCode {
        public static final int UNKNOWN = -1;
        public static final int SUCCESS = 0;
        public static final int CANCELLED = 1;
        public static final int TIMEOUT = 2;
        public static final int NETWORK_ERROR = 3;
        public static final int SERVER_ERROR = 4;
        public static final int PARSE_ERROR = 5;
        public static final int REQUEST_ERROR = 6;
        public static final int OTHER = 7;
    }

    /**
     * 请求地址
     */
    private String url;
    /**
     * 请求参数
     */
    protected HashMap<String, String> params;
    /**
     * Joined into a query fragment by buildUrlParamString; addUrlParam stores values URL-encoded,
     * whereas setUrlParams keeps the caller's map exactly as given.
     */
    protected HashMap<String, String> urlParams;
    /**
     * When non-empty this takes priority over params in buildRequestBody, so form fields are not
     * sent in that body.
     */
    protected String jsonBody;
    /**
     * 请求头
     */
    protected HashMap<String, String> headers;
    // 图片文件
    protected LinkedList<String> filePaths;
    /**
     * Maps a multipart field name to a file path; buildMultipartBody sends each file under that
     * name, with the path as its filename.
     */
    protected HashMap<String, String> fileParams;
    //文件流
    protected Map<String, FileParam> streams;

    /**
     * Opaque value kept for the caller; nothing in this class reads it.
     */
    protected Object tag;

    /**
     * 额外内容
     */
    protected HashMap<String, Object> extras;

    /**
     * Set by cancel(); postError checks it before posting, so errors reported afterwards are
     * dropped.
     */
    protected boolean cancelled = false;

    protected boolean loggable = false;

    private int maxRetries = 3;

    private int retryCount = 0;

    private long retryInterval = 3000L;

    public BaseRequest(int type, String url, ResponseListener callback) {
        this.requestType = type;
        this.url = url;
        this.callback = callback;
    }

    /**
     * Cleared by cancel() together with cancelled, or set directly through setShouldDeliver.
     */
    protected boolean shouldDeliver = true;

    public void setShouldDeliver(boolean shouldDeliver) {
        this.shouldDeliver = shouldDeliver;
    }

    /**
     * Same as the three-argument constructor with requestType -1.
     */
    public BaseRequest(String url, ResponseListener callback) {
        this(-1, url, callback);
    }

    public void setProgressListener(FileRequestBody.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * The cancelled check happens when the task is posted, not when it runs, so a cancel() issued
     * after posting does not stop onError.
     */
    public void postError(ApiException error) {
        if (!cancelled) {
            postTask(new DeliverResponseTask(this, error));
        }
    }

    /**
     * 处理请求返回的结果，默认不做处理。
     */
    public void handleResponse(Response response) {

    }

    /**
     * With a non-empty jsonBody, its UTF-8 bytes are gzip-compressed in memory and sent as
     * application/json; any Throwable during that is printed and the method returns null.
     * Otherwise it builds a form from params, skipping empty names and sending null values as
     * empty strings. With no params the result is an empty form body, not null.
     */
    public RequestBody buildRequestBody() {
        String jB = getJsonBody();
        RequestBody body = null;
        if (!TextUtils.isEmpty(getJsonBody())) {
            try {
                byte[] resp = jB.getBytes("UTF-8");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                OutputStream gzipout = new GZIPOutputStream(baos);
                gzipout.write(resp);
                // Closing the gzip stream writes its trailer into baos; reading toByteArray before
                // this would yield truncated data that cannot be decompressed.
                gzipout.close();
                body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        baos.toByteArray());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            HashMap<String, String> params = getParams();
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String name = entry.getKey();
                    if (!TextUtils.isEmpty(name)) {
                        String value = entry.getValue();
                        if (value == null) {
                            value = "";
                        }
                        builder.add(name, value);
                    }
                }
            }
            body = builder.build();
        }
        return body;
    }

    /**
     * Counts only filePaths and fileParams; streams are checked separately by hasStreams.
     */
    public boolean hasFiles() {
        boolean flag = false;
        boolean flag2 = false;
        if (filePaths != null && filePaths.size() > 0) {
            flag = true;
        }
        if (fileParams != null && fileParams.size() > 0) {
            flag2 = true;
        }
        return flag || flag2;
    }

    public boolean hasStreams() {
        return streams != null && streams.size() > 0;
    }

    /**
     * Parts are added in a fixed order: text params, then filePaths, then fileParams, then
     * streams. Text params follow the same empty-name and null-value rules as buildRequestBody.
     */
    public RequestBody buildMultipartBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        HashMap<String, String> params = getParams();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String name = entry.getKey();
                if (!TextUtils.isEmpty(name)) {
                    String value = entry.getValue();
                    if (value == null) {
                        value = "";
                    }
                    Headers headers = Headers.of("Content-Disposition",
                            "form-data; name=\"" + name + "\"");
                    // A null media type leaves the text part without a Content-Type header,
                    // carrying only the Content-Disposition built above.
                    RequestBody requestBody = RequestBody.create(null, value);
                    builder.addPart(headers, requestBody);
                }
            }
        }
        if (filePaths != null && filePaths.size() > 0) {
            // Every path goes under the same field name "file", with the full path as filename and
            // the MIME type from getMimeType.
            for (int i = 0; i < filePaths.size(); i++) {
                RequestBody fileBody = new FileRequestBody(
                        MediaType.parse(getMimeType(filePaths.get(i))), new File(filePaths.get(i)),
                        progressListener);
                builder.addFormDataPart("file", filePaths.get(i), fileBody);
            }

        }
        if (fileParams != null && fileParams.size() > 0) {
            for (Map.Entry<String, String> entry : fileParams.entrySet()) {
                File file = new File(entry.getValue());
                // The MIME type here comes from the file-name suffix via getImageMimeType, unlike
                // filePaths, which use getMimeType.
                FileRequestBody fileRequestBody = new FileRequestBody(
                        MediaType.parse(getImageMimeType(file.getName())), file, progressListener);
                builder.addFormDataPart(entry.getKey(), entry.getValue(), fileRequestBody);
            }
        }
        if (streams != null && streams.size() > 0) {
            for (Map.Entry<String, FileParam> entry : streams.entrySet()) {
                FileParam param = entry.getValue();
                if (param != null) {
                    // Derives the filename suffix from the MIME type: for "image/jpeg" the map
                    // yields "jpeg", which is turned into "jpg", so key "avatar" is sent as
                    // "avatar.jpg". If the map has no answer, a MIME type containing "jpg" or
                    // "png" picks that suffix.
                    String prex = MimeTypeMap.getSingleton()
                            .getExtensionFromMimeType(param.mimeType);
                    if ("jpeg".equals(prex)) {
                        prex = "jpg";
                    } else if (TextUtils.isEmpty(prex) && param.mimeType != null) {
                        if (param.mimeType.contains("jpg")) {
                            prex = "jpg";
                        }else if(param.mimeType.contains("png")){
                            prex = "png";
                        }
                    }
                    // Uses the stream's declared length rather than reading a file size.
                    FileRequestBody fileRequestBody = new FileRequestBody(
                            MediaType.parse(param.mimeType), param.file, param.length,
                            progressListener);
                    builder.addFormDataPart(entry.getKey(), entry.getKey() + "." + prex,
                            fileRequestBody);

                }
            }
        }
        MultipartBody body = builder.build();
        return body;
    }

    /**
     * The path is URL-encoded before the JDK file-name map lookup; an unrecognised name, or an
     * encoding failure, falls back to application/octet-stream.
     */
    private String getMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = null;
        try {
            type = fileNameMap.getContentTypeFor(URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (type == null) {
            type = "application/octet-stream";
        }
        return type;
    }

    /**
     * Matches on the raw, case-sensitive suffix: "a.jpeg" gives image/jpeg, but "a.JPG" gives
     * application/octet-stream.
     */
    private String getImageMimeType(String path) {
        String name = "application/octet-stream";
        if (path.endsWith("jpeg") || path.endsWith("jpg")) {
            name = "image/jpeg";
        } else if (path.endsWith("gif")) {
            name = "image/gif";
        } else if (path.endsWith("png")) {
            name = "image/png";
        } else if (path.endsWith("bmp")) {
            name = "image/bmp";
        }
        return name;
    }

    /**
     * Null headers yield an empty Headers; empty names are skipped and null values become empty
     * strings.
     */
    public Headers buildHeaders() {
        Headers.Builder headerBuilder = new Headers.Builder();
        HashMap<String, String> headerMaps = getHeaders();
        if (headerMaps != null && headerMaps.size() > 0) {
            for (Map.Entry<String, String> entry : headerMaps.entrySet()) {
                String name = entry.getKey();
                if (!TextUtils.isEmpty(name)) {
                    String value = entry.getValue();
                    if (value == null) {
                        value = "";
                    }
                    headerBuilder.add(name, value);
                }
            }
        }
        Headers headers = headerBuilder.build();
        return headers;
    }

    /**************** 参数设置区 begin ********************/
    /**
     * 以KEY-VALUE的方式赋值
     */
    public void setParams(HashMap<String, String> params) {
        // Stores the caller's map itself, and null is accepted; getParams then creates a fresh
        // empty map.
        this.params = params;
    }

    /**
     * 添加一个参数
     */
    public void addParam(String key, String val) {
        if (params == null)
            params = new HashMap<String, String>();
        params.put(key, val);
    }

    public void setJsonBody(String key, String body) {
        jsonBody = body;
    }

    public String getJsonBody() {
        return jsonBody;
    }

    /**
     * 添加一个文件
     */
    public void addFile(String filePath) {
        if (filePaths == null)
            filePaths = new LinkedList<String>();
        filePaths.add(filePath);
    }

    /**
     * A null argument is ignored and the current map kept, unlike setParams and setHeaders, which
     * accept null.
     */
    public void setFileParams(HashMap<String, String> fileParams) {
        if (fileParams != null) {
            this.fileParams = fileParams;
        }
    }

    /**
     * The map is created even when the entry is rejected; a null fileParam or empty key adds
     * nothing, so hasStreams stays false for it.
     */
    public void putStream(String key, FileParam fileParam) {
        if (streams == null) {
            streams = new HashMap<String, FileParam>();
        }
        if (fileParam != null && !TextUtils.isEmpty(key)) {
            streams.put(key, fileParam);
        }
    }

    public void setStreams(HashMap<String, FileParam> streams) {
        // A null argument is ignored, keeping the current map.
        if (streams != null) {
            this.streams = streams;
        }
    }

    public void setUrlParams(HashMap<String, String> urlParams) {
        // A null argument is ignored, keeping the current map.
        if (urlParams != null) {
            this.urlParams = urlParams;
        }
    }

    /**
     * Only the value is encoded: "a b&c" becomes "a+b%26c", while the key is stored raw. A null
     * value stays null and is later written as an empty string; if encoding fails, the raw value
     * is stored.
     */
    public void addUrlParam(String key, String val) {
        if (urlParams == null) {
            urlParams = new HashMap<String, String>();
        }
        if (val != null) {
            try {
                val = URLEncoder.encode(val, "UTF-8");
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        urlParams.put(key, val);
    }

    /**
     * Each pair is prefixed with "&", including the first: {q=x} gives "&q=x", and no pairs gives
     * "". Pair order follows HashMap iteration and is not fixed.
     */
    public String buildUrlParamString() {
        String param = "";
        if (urlParams != null && urlParams.size() != 0) {
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                String name = entry.getKey();
                if (!TextUtils.isEmpty(name)) {
                    String value = entry.getValue();
                    if (value == null) {
                        value = "";
                    }
                    param = param + "&" + name + "=" + value;
                }
            }
        }
        return param;
    }

    /**
     * 获取请求参数
     */
    public HashMap<String, String> getParams() {
        // Created on first access, so this never returns null; buildRequestBody and
        // buildMultipartBody read params through here.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        return params;
    }

    /**
     * 设置请求头
     * 
     * @param headers 一般是HTTP请求头，其他根据自己服务器处理设定
     */
    public void setHeaders(HashMap<String, String> headers) {
        // Null is accepted; getHeaders may then return null, which buildHeaders handles.
        this.headers = headers;
    }

    public void addHeader(String key, String val) {
        if (headers == null)
            headers = new HashMap<String, String>();
        headers.put(key, val);
    }

    /**
     * 获取请求头
     */
    public HashMap<String, String> getHeaders() {
        return headers;
    }
 
    /**
     * 将任务交给AsyncExecutor执行。
     */
    public final void postTask(Runnable runnable) {
        // Null runnables are ignored.
        if (runnable != null) {
            AsyncExecutor.execute(runnable);
        }
    }

    /**
     * 在请求参数添加新的扩展内容，这些内容不会通过网络发出。
     */
    public void putExtra(String param, Object content) {
        // Stored only on this object; none of the builders here read extras.
        if (extras == null) {
            extras = new HashMap<String, Object>();
        }
        extras.put(param, content);
    }

    /**
     * 取消请求
     */
    public void cancel() {
        // Only flips the two flags; the OkHttp Call is cancelled by RequestCall.cancel, which also
        // calls this method.
        shouldDeliver = false;
        cancelled = true;
    }
}
