/*
 * Runs a single publish job for a PublishModel on behalf of a PublishService, which must also be
 * an Android Service because it is cast to one for loopers and strings. run registers the task
 * under the model's uuid. If the model has images, it compresses them into the service's cache
 * directory and uploads them one at a time, with each successful response starting the next
 * upload. After that it sends either a short post, when selectTag is set, or a post/comment
 * request. Responses arrive on Handlers bound to the service's main looper, so the job continues
 * after run returns. onPublishSuccess, setCommentFail and setError each finish by calling stop,
 * which detaches the service so that later status updates are dropped.
 */
package com.renleria.vgtime.tweet.service;

import android.app.Service;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import api.ApiRequests;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.ServerBaseBean;
import com.renleria.vgtime.bean.post.PostSelectedBean;
import com.renleria.vgtime.bean.post.UploadPicBean;
import com.renleria.vgtime.util.Logs;
import com.renleria.vgtime.util.StringUtils;

import dxt.duke.union.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class PublishTask implements TweetPublishContract.PublishListener, Runnable {
    /**
     * 512 × 1024 = 524288 bytes. This is passed to ImageCompressor.compress as the size limit for
     * non-GIF images.
     */
    private static final long MAX_IMAGE_SIZE = 512 * 1024;

    /**
     * Computed from the uuid and used as the id for notifyProgress and cancelNotification, so
     * every update for this model targets the same notification.
     */
    private final int modelHash;
    /**
     * Handed back to the service in finishTask.
     */
    private final int startId;
    private PublishModel model;
    /**
     * Set to null by stop. Each status path checks for null, so nothing is reported after the task
     * has finished.
     */
    private TweetPublishContract.PublishService service;

    PublishTask(PublishModel model, TweetPublishContract.PublishService service, int startId) {
        this.model = model;
        this.modelHash = model.getUuid().hashCode();
        this.startId = startId;
        this.service = service;
    }

    @Override
    public void run() {
        service.registerTask(model.getUuid(), this);
        showStatus(R.string.tweet_publishing);

        final PublishModel model = this.model;
        // With no images there is nothing to compress or upload, so the request is sent directly.
        if (model.getSelectedImages() == null || model.getSelectedImages().length == 0) {
            publish(model);
            return;
        }

        showStatus(R.string.tweet_image_wait);

        String cachePath = service.getCachePath(model.getUuid());
        // compressImages returns null when none of the images could be used. The draft is saved
        // before the null check, so it records the compression result even when that result is
        // null.
        model.setCacheImages(compressImages(cachePath, model.getSelectedImages()));
        if (model.getSelectTag()) {
            service.updateDraft(model.getUuid(), model, false);
        } // 如果素友图压缩完成保存草稿
        if (model.getCacheImages() == null) {
            setError(R.string.tweet_image_wait_failed);
            return;
        }
        // Uploading starts at the model's uploadIndex, which is 0 for a new model. Each reported
        // URL is stored in the model, and the draft is re-saved when selectTag is set.
        uploadImages(model.getUploadIndex(), model.getCacheImages(), new UploadCallback() {
            @Override
            public void onUploadDone() {
                publish(model);
            }

            @Override
            public void onImageUploaded(int index, String imgUrl, String size) {
                Logs.loge("onUploadImage", "index=" + index + " imgUrl=" + imgUrl + " size=" + size);
                model.updateUploadedImage(index, imgUrl, size);
                // 如果素友图上传成功保存草稿
                if (model.getSelectTag()) {
                    service.updateDraft(model.getUuid(), model, false);
                }
            }
        });
    }

    interface UploadCallback {
        void onUploadDone();

        void onImageUploaded(int index, String imgUrl, String size);
    }

    /**
     * Works recursively. Each successful response calls uploadImages again with index + 1, and an
     * index outside the array ends the chain with onUploadDone. With 3 paths the calls go 0, 1, 2,
     * then 3, which calls onUploadDone. A negative index calls it immediately. A missing file
     * stops the chain with an error that shows the 1-based position, such as "1" of "3".
     */
    private void uploadImages(final int index, final String[] paths, final UploadCallback runnable) {
        if (index < 0 || index >= paths.length) {
            runnable.onUploadDone();
            return;
        }
        final String path = paths[index];
        File file = new File(path);
        if (!file.exists()) {
            setError(R.string.tweet_image_publish_failed, String.valueOf(index + 1), String.valueOf(paths.length));
            return;
        }
        showStatus(R.string.tweet_image_publishing, String.valueOf(index + 1), String.valueOf(paths.length));
        Logs.loge("uploadImages", "index=" + index + " paths.length=" + paths[index]);
        // The Handler uses the service's main looper, so every response and each following upload
        // step runs on the main thread.
        ApiRequests.uploadChatImage(file, index, new Handler(((Service) service).getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        Logs.loge("handleMessage", "uploadPics-" + msg.obj);
                        ServerBaseBean uploadBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                        int retCodeUpload = uploadBaseBean.getRetcode();
                        // Retcode 200 means success. The data field is parsed again as an
                        // UploadPicBean to obtain the URL and size. Retcode 10012 maps to the
                        // too-large message, and any other retcode maps to the general
                        // upload-failed message.
                        if (retCodeUpload == 200) {
                            UploadPicBean upic = JSON.parseObject(uploadBaseBean.getData().toString(), UploadPicBean.class);
                            runnable.onImageUploaded(index, upic.getUrl(), upic.getSize());
                            uploadImages(index + 1, paths, runnable);
                        } else if (retCodeUpload == 10012) {
                            setError(R.string.tweet_image_publish_too_large, String.valueOf(index + 1), String.valueOf(paths.length));
                        } else {
                            setError(R.string.tweet_image_publish_failed, String.valueOf(index + 1), String.valueOf(paths.length));
                        }
                        break;

                    case 10004:
                        int statusCode = 0;
                        TweetPublishService.log(String.format("Upload image onFailure, statusCode:[%s] responseString:%s",
                                statusCode, msg.obj == null ? "" : msg.obj.toString()));
                        setError(R.string.tweet_image_publish_failed, String.valueOf(index + 1), String.valueOf(paths.length));
                        break;
                }
            }
        },1,false);
    }

    /**
     * The field is cleared before finishTask is called, so a second call finds null and finishTask
     * runs at most once per task.
     */
    @Override
    public void stop() {
        if (service != null) {
            TweetPublishContract.PublishService s = service;
            service = null;
            s.finishTask(model.getUuid(), startId);
        }
    }



    /**
     * selectTag chooses the endpoint. The short-post request sends the tags split into an id list
     * and a name list, the game id (or -1 when no game is set), the comma-joined image URLs (or ""
     * when there are none) and the question flag. The other request sends the post id, post type,
     * comment id and commentArticle flag.
     */
    private void publish(PublishModel model) {
        Logs.loge("publish", "publish userid=" + model.getUserId() + " - id=" + model.getUuid() + " -content=" + model.getContent() +
                " serviceStartId=" + this.startId);
        if (model.getSelectTag()) {
            ApiRequests.publishShortPost(model.getUserId(), model.getContent(),
                    tagsToString(model.getSelectedTags(),false),
                    tagsToString(model.getSelectedTags(),true),
                    model.getSelectedGame() == null ? -1 : model.getSelectedGame().getId(),
                    model.getImagesUrls() == null ? "" : joinPaths(model.getImagesUrls()),
                    StringUtils.getPublishAt(model.getContent()),
                    model.getQuestion(),
                    new Handler(((Service) service).getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            // Reads what == 2, the same value passed as this call's last argument.
                            // The other path reads 1 and passes 1. Values 10001 to 10003 all show
                            // the generic server-error text, and any other value is ignored.
                            switch (msg.what) {
                                case 2:
                                    ServerBaseBean postBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                                    if (postBaseBean.getRetcode() == 200) {
                                        onPublishSuccess();
                                    } else {
                                        setCommentFail(postBaseBean.getMessage());
                                    }
                                    break;
                                case 10001:
                                case 10002:
                                case 10003:
                                    setCommentFail(((Service) service).getString(R.string.server_error));
                                    break;
                            }
                        }
                    }, 2);
        } else {
            ApiRequests.publishPost(model.getUserId(), model.getContent(),
                    model.getImagesUrls() == null ? "" : joinPaths(model.getImagesUrls()),
                    StringUtils.getPublishAt(model.getContent()),
                    model.getPostId(),
                    model.getPostType(),
                    model.getCommentId(),
                    model.getCommentArticle(),
                    new Handler(((Service) service).getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case 1:
                                    Logs.loge("handleMessage", "publish-" + msg.obj);
                                    ServerBaseBean postBaseBean = JSON.parseObject(msg.obj.toString(), ServerBaseBean.class);
                                    if (postBaseBean.getRetcode() == 200) {
                                        onPublishSuccess();
                                    } else {
                                        Logs.loge("handleMessage", "fail-" + postBaseBean.getMessage());
                                        setCommentFail(postBaseBean.getMessage());
                                    }
                                    break;
                                case 10001:
                                case 10002:
                                case 10003:
                                    Logs.loge("handleMessage", "comment failed");
                                    setCommentFail(((Service) service).getString(R.string.server_error));
                                    break;
                            }
                        }
                    }, 1);
        }
    }

    private void showStatus(int resId, Object... args) {
        updateStatus(false, resId, args);
    }

    /**
     * done is passed for both of notifyProgress's boolean parameters. showStatus always passes
     * false, while setCommentFail and setError pass true.
     */
    private void updateStatus(boolean done, int resId, Object... args) {
        if (service != null) {
            service.notifyProgress(modelHash, model, done, done, resId, args);
        }
    }

    /**
     * The service is copied into a local variable because stop() clears the field, and the delayed
     * runnable still needs it to remove the notification 3000 ms later. new Handler() uses the
     * calling thread's looper, which here is the main thread, since this runs from a main-looper
     * handler.
     */
    private void onPublishSuccess() {
        showStatus(R.string.tweet_publish_success);
        final TweetPublishContract.PublishService service = this.service;
        if (service != null) {
            if (model.getSelectTag()) {
                service.updateDraft(model.getUuid(), model, true);
            }
            service.notifyResult(true, "");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    service.cancelNotification(modelHash);
                }
            }, 3000);
        }
        stop();
    }

    /**
     * Marks the progress as done with the comment-failure text. When selectTag is set, it saves
     * the draft as unfinished and sets a per-user preference flag. The message is reported, and
     * the notification is removed after 4000 ms.
     */
    private void setCommentFail(String msg) {

        updateStatus(true, R.string.tweet_publish_comment_fail);
        final TweetPublishContract.PublishService service = this.service;
        Logs.loge("setCommentFail","service)=" + service);
        if (service != null) {

            Logs.loge("setCommentFail","model.isSelectTag()=" + model.getSelectTag());
            if (model.getSelectTag()){
                service.updateDraft(model.getUuid(), model, false);
                BaseApplication.putPrefBoolean("KEY_HAS_NEW_DEAFT_" + model.getUserId(), true);
                Logs.loge("setCommentFail","model.getUserId()=" + model.getUserId());
            }
            service.notifyResult(false, msg);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    service.cancelNotification(modelHash);
                }
            },4000);
        }
        stop();
    }

    /**
     * The draft preference flag is set even if the service is already detached. notifyResult
     * receives the resource string formatted with args, and updateStatus runs before stop so that
     * the final status still reaches the service.
     */
    private void setError(int resId, Object... args) {
        Logs.loge("setError", "model.getUserId()-" + model.getUserId() + model.getSelectTag());
        if (model.getSelectTag()){
            BaseApplication.putPrefBoolean("KEY_HAS_NEW_DEAFT_" + model.getUserId(), true);
        }
        if (service != null) {
            service.notifyResult(false, ((Service) service).getString(resId, args));
        }
        updateStatus(true, resId, args);
        stop();
    }

    /**
     * Input files that are missing, that fail to compress or that throw are skipped, so the result
     * can be shorter than paths and positions can shift. For example, 3 inputs with the second
     * missing give 2 outputs. The buffer and decode options are created once and reused for every
     * image.
     */
    private static String[] compressImages(String cachePath, String[] paths) {
        List<String> list = new ArrayList<>();
        byte[] tempBuf = new byte[64 * 1024];
        BitmapFactory.Options options = ImageCompressor.createOptions();
        for (String path : paths) {
            File sourcePath = new File(path);
            if (!sourcePath.exists()) {
                Logs.loge("sourcePath", "not exist");
                continue;
            }
            Logs.loge("sourcePath", "sourcePath=" + sourcePath + " path=" + path);
            try {
                String fileName = sourcePath.getName();
                // The extension is the text after the last dot, lowercased. A name with no dot has
                // lastIndexOf -1, so the whole name becomes the extension.
                String ext = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
                String targetFile = String.format("%s/IMG_%s.%s", cachePath, System.currentTimeMillis(), ext);
                // GIFs are sent as they are, other images are compressed first
                if (!ext.equalsIgnoreCase("gif")) {
                    // The output name includes the current milliseconds and keeps the source
                    // extension. Only a true result from compress adds the file to the list.
                    if (ImageCompressor.compress(path, targetFile, MAX_IMAGE_SIZE, 80, 1280, 2560, tempBuf, options, true)) {
                        Logs.loge("OPERATOR", "doImage " + targetFile + " " + new File(targetFile).length());
                        list.add(targetFile);
                    }
                } else {
                    list.add(path);
                }
            } catch (Exception e) {
                Logs.loge("sourcePath", "error");
                e.printStackTrace();
            }
        }
        // Returns null rather than an empty array when nothing was kept, which run treats as a
        // failure.
        String[] strings = null;
        if (list.size() > 0) {
            strings = new String[list.size()];
            list.toArray(strings);
        }
        return strings;
    }

    /**
     * Joins the entries with commas and no trailing separator, for example {"a","b","c"} gives
     * "a,b,c". Null or empty input gives "".
     */
    private static String joinPaths(String[] path) {
        String pathStrs = "";
        if (path == null || path.length == 0) {
            return pathStrs;
        }
        for (int i = 0; i < path.length; i++) {
            if (i == path.length - 1) {
                pathStrs += path[i];
            } else {
                pathStrs += path[i] + ",";
            }
        }

        return pathStrs;
    }

    // Tags with id -1 are user-made and are sent by name, the others by id
    private static String tagsToString(PostSelectedBean[] tagArray, boolean isSelfMade) {
        // For tags with ids 5, -1 (named "x") and 7, passing false gives "5,7" and passing true
        // gives "x". The trailing comma is removed at the end, and a null or empty array gives "".
        String tagStr = "";
        if (tagArray == null || tagArray.length == 0) {
            return tagStr;
        }
        Logs.loge("tagArray2Str", "" + tagArray.length);
        for (int i = 0; i < tagArray.length; i++) {
            if (isSelfMade) {
                if (tagArray[i].getId() == -1) {
                    tagStr += tagArray[i].getName() + ",";
                }
            } else {
                if (tagArray[i].getId() != -1) {
                    tagStr += tagArray[i].getId() + ",";
                }
            }
        }
        if (tagStr.length() > 0) {
            tagStr = tagStr.substring(0, tagStr.length() - 1);
        }
        return tagStr;
    }
}
