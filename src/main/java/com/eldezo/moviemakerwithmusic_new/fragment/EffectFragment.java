/*
 * Shows a horizontal list of video effects and hands the chosen one to the host activity,
 * downloading its video first when needed. The effect list is JSON taken either from the
 * shared-preference cache or from the server; checkCache decides which from the open counter and
 * the network state. A fetched list is cached and then parsed through the same cached path, with
 * two built-in entries placed ahead of the server entries. A click on a server effect whose file
 * is absent starts a download with a progress dialog. Once the file is written to the effect
 * folder, the item is refreshed and the host is told through OnToolBoxListener.
 */
package com.eldezo.moviemakerwithmusic_new.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.eldezo.moviemakerwithmusic_new.AppConst;
import com.eldezo.moviemakerwithmusic_new.R;
import com.eldezo.moviemakerwithmusic_new.adapter.ListEffectAdapter;
import com.eldezo.moviemakerwithmusic_new.ie.Action;
import com.eldezo.moviemakerwithmusic_new.ie.OnToolBoxListener;
import com.eldezo.moviemakerwithmusic_new.model.ListVideoEffect;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.myinterface.OnRecyclerClickListener;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.CacheCounter;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.ExtraUtils;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.L;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.SharePrefUtils;
import com.eldezo.moviemakerwithmusic_new.mylibsutil.util.UtilLib;
import com.eldezo.moviemakerwithmusic_new.utils.DownloadProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class EffectFragment extends BaseFragment implements OnRecyclerClickListener {

    private static final String TAG = "EffectFragment";
    /**
     * Passed to CacheCounter with a count of 5 in onViewCreated; IsReload on that counter then
     * decides whether the list is fetched again.
     */
    private static final String COUNT_CACHE = "EFFECT_COUNT";

    RecyclerView mRecyclerView;
    private ListVideoEffect mCurrentEffectSelected;
    /**
     * Adapter position of the last click; refreshItem redraws it and then resets it to 0.
     */
    private int currentPositionSelected = 0;
    private static final int DIMEN_PADDING = R.dimen.xhuge_space;
    /**
     * Pixel width given to each adapter item, computed in onAttach from the screen width.
     */
    private int mColumnWidth = 0;

    private CacheCounter mCacheCounter;

    private OnToolBoxListener mListener;
    private LinearLayoutManager mLayoutManager;
    private ListEffectAdapter mAdapter;
    private List<ListVideoEffect> mDataEffect;
    private View mRootView;

    public EffectFragment() {
    }

    public static EffectFragment newInstance() {
        return newInstance(null);
    }

    public static EffectFragment newInstance(Bundle args) {
        EffectFragment fragment = new EffectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnToolBoxListener) activity;
            // About a sixth of the screen width: widthPixels / 6 is integer division, then half of
            // tiny_space is subtracted and 1dp in pixels is added before rounding. For example, a
            // 1080 px width gives 180 minus half the spacing plus 1dp.
            mColumnWidth = Math.round
                    (ExtraUtils.getDisplayInfo(getActivity()).widthPixels / 6 - getResources().
                            getDimensionPixelSize(R.dimen.tiny_space) / 2f + ExtraUtils.convertDpToPixel(1, getActivity()));
        } catch (ClassCastException e) {
            // Rethrown with a readable message, so a host that does not implement
            // OnToolBoxListener fails at attach time.
            throw new ClassCastException(activity.getClass().
                    getSimpleName() + " must be implemented OnToolBoxListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_toolbox_effect, container, false);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_list_effect);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Init cache
        mCacheCounter = new CacheCounter();
        mCacheCounter.countOpenApp(COUNT_CACHE, 5);
        // checkCache calls IsReload, so it must run after the counter is created and updated
        // above.
        checkCache();
    }

    private void getListVideoEffect() {
        L.d(TAG, ">>>> LOAD EFFECT FROM SERVER");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                Request request = new Request.Builder().url(AppConst.URL_LIST_EFFECT).build();
                // try-with-resources closes the response; a non-successful status or an
                // IOException yields null, which onPostExecute ignores.
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    return response.isSuccessful() ? response.body().string() : null;
                } catch (IOException e) {
                    L.e(TAG, "Load effect failed: " + e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String json) {
                // A null or empty result leaves both the cache and the list untouched.
                if (!TextUtils.isEmpty(json)) {
                    cacheListEffect(json);
                    // The list is only filled while the fragment is still added, because filling
                    // it touches the RecyclerView and resources.
                    if (isAdded()) {
                        loadDataFromCached();
                    }
                }
            }
        }.execute();
    }

    private void checkCache() {
        // Cached JSON is used unless the counter asks for a reload; even then, without a network
        // connection the existing cache is shown.
        if (!mCacheCounter.IsReload()) {
            loadDataFromCached();
        } else {
            if (UtilLib.getInstance().haveNetworkConnection(getContext())) {
                getListVideoEffect();
            } else {
                loadDataFromCached();
            }
        }
    }

    private void cacheListEffect(String value) {
        SharePrefUtils.putString("JSON_EFFECT", value);
    }

    private void loadDataFromCached() {
        String jsonEffect = SharePrefUtils.getString("JSON_EFFECT", "");
        if (TextUtils.isEmpty(jsonEffect)) {
            // With nothing cached, the server is queried; its success handler stores the JSON and
            // comes back here to parse it.
            getListVideoEffect();
        } else {
            L.d(TAG, "LOAD LIST EFFECT FROM CACHED");
            Gson gson = new Gson();
            ListVideoEffect responseEffect = gson.fromJson(jsonEffect, ListVideoEffect.class);
            // Parsed server entries follow the two built-ins, so server effects start at adapter
            // position 2.
            mDataEffect = addDefaultEffect(responseEffect.getListVideoEffect());
            fillListEffect();
        }
    }

    private List<ListVideoEffect> addDefaultEffect(List<ListVideoEffect> dataEffect) {
        // The NONE entry has no video and a local drawable thumbnail, so the user can pick no
        // effect.
        ListVideoEffect none = new ListVideoEffect();
        none.setDuration(0);
        none.setFileName("NONE");
        none.setThumblocalResId(R.drawable.icon_none);
        none.setVideoUrl("");

        // effect0 is read from the app assets, so it can be selected without any download.
        ListVideoEffect effect = new ListVideoEffect();
        effect.setDuration(28);
        effect.setFileName("effect0.mp4");
        effect.setThumb("file:///android_asset/effect/thumb/thumb0.png");
        effect.setVideoUrl("file:///android_asset/effect/video/effect0.mp4");

        List<ListVideoEffect> list = new ArrayList<>();
        list.add(none);
        list.add(effect);
        list.addAll(dataEffect);
        return list;
    }

    private void fillListEffect() {
        // Guards against a null list; after addDefaultEffect the list holds at least the two
        // built-ins.
        if (mDataEffect != null && !mDataEffect.isEmpty()) {
            mAdapter = new ListEffectAdapter(getActivity(), mDataEffect);
            mAdapter.setColumnWidth(mColumnWidth);
            mAdapter.setColumnSpace(getResources().getDimensionPixelSize(R.dimen.tiny_space));
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onItemClicked(final int position, View view, Object item) {
        currentPositionSelected = position;
        if (item instanceof ListVideoEffect) {
            mCurrentEffectSelected = (ListVideoEffect) item;
            // The file name is also the key for the local copy through getEffectPath. An effect
            // already on disk is passed straight on; otherwise a server effect is downloaded, and
            // a built-in is passed on without a download.
            final String currentEffect = mCurrentEffectSelected.getFileName();
            // Check if the effect file is already cached
            if (!isEffectExisting(currentEffect)) {
                // Prevent download default template
                if (ignoreDefaultItem(currentEffect)) {
                    downloadEffect(currentEffect, mCurrentEffectSelected.getVideoUrl());
                } else {
                    passDataToHost();
                }
            } else {
                passDataToHost();
            }
        }
    }

    private boolean ignoreDefaultItem(String fileName) {
        // True only for names other than the two built-ins, which is the case where onItemClicked
        // downloads; "effect5.mp4" gives true, "NONE" gives false.
        return !fileName.equals("NONE") && !fileName.equals("effect0.mp4");
    }

    private void passDataToHost() {
        // Posted to the UI thread because this method is also reached from the download callbacks.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    // mCurrentEffectSelected is read when the runnable runs, so it reflects the
                    // most recent click.
                    mListener.onPassData(Action.ADD_EFFECT, mCurrentEffectSelected);
                }
            }
        });
    }

    private void refreshItem() {
        // Redraws the clicked item after its file is downloaded; the stored position then goes
        // back to 0.
        mAdapter.notifyItemChanged(currentPositionSelected);
        currentPositionSelected = 0;
    }

    private boolean isEffectExisting(String fileName) {
        File file = new File(getEffectPath(fileName));
        return file.exists();
    }

    private String getEffectPath(String fileName) {
        // Creating the effect folder here means any caller, including the file write, gets a path
        // whose parent exists.
        File file = new File(AppConst.OUT_EFFECT_TEMP_FOLDER);
        // Create folder if not exit
        if (!file.exists())
            file.mkdirs();
        // Files are stored with a leading dot: effect3.mp4 becomes
        // OUT_EFFECT_TEMP_FOLDER/.effect3.mp4.
        return AppConst.OUT_EFFECT_TEMP_FOLDER + File.separator + "." + fileName;
    }

    private ProgressDialog mProgressDialog;

    private void showDownloadDialog() {
        mProgressDialog = new ProgressDialog(getActivity());
        // The horizontal style shows the percentage that update sets on the bar.
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle(R.string.title_download_dialog);
        mProgressDialog.setMessage(getString(R.string.message_download_dialog));
        // The dialog cannot be dismissed by back or outside taps, so it stays until the success or
        // failure callback dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        mProgressDialog.show();
    }

    private void downloadEffect(final String fileName, final String fileUrl) {
        showDownloadDialog();
        new AsyncTask<Void, Long, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                DownloadProgress downloadProgress = new DownloadProgress();
                // DownloadProgress.run is given the URL and reports progress, failure and the
                // response body through this listener.
                downloadProgress.run(fileUrl, new DownloadProgress.ProgressListener() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Percent of bytes read: 512 of 2048 bytes gives (100 * 512) / 2048 = 25.
                        // Multiplying before dividing keeps the long division from truncating
                        // small ratios to 0.
                        int progress = (int) ((100 * bytesRead) / contentLength);
                        mProgressDialog.setProgress(progress);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        L.e(TAG, "Status Code: " + errorCode + "; " + errorMsg);
                        mProgressDialog.dismiss();
                        // The error dialog is built on the UI thread; choosing yes calls
                        // downloadEffect again, which opens a fresh progress dialog and a new
                        // task.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                dialog.setTitle(R.string.title_dialog_download_error);
                                dialog.setMessage(R.string.message_download_error);
                                dialog.setPositiveButton(R.string.text_button_yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        downloadEffect(fileName, fileUrl);
                                    }
                                });
                                dialog.setNegativeButton(R.string.text_button_no, null);
                                dialog.create().show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(ResponseBody body) {
                        boolean writtenToDisk;
                        try {
                            writtenToDisk = writeResponseBodyToDisk(fileName, body);
                        } catch (Throwable t) {
                            t.printStackTrace();
                            writtenToDisk = false;
                        }
                        L.e(TAG, "file download was a success? " + writtenToDisk);
                        mProgressDialog.dismiss();
                        if (writtenToDisk) {
                            // On success the item is redrawn and the downloaded effect is handed
                            // to the host.
                            refreshItem();
                            passDataToHost();
                        } else {
                            // A failed write goes through the same retry dialog as a network
                            // failure, with code -1.
                            onFailed(-1, "");
                        }
                    }
                });
                return null;
            }
        }.execute();
    }

    private boolean writeResponseBodyToDisk(String fileName, ResponseBody body) {
        try {
            // getEffectPath also creates the folder if needed, before the output stream opens.
            String filePath = getEffectPath(fileName);
            File effectFile = new File(filePath);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] buffer = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(effectFile);

                // Copies the body in 4096-byte chunks until read returns -1 at the end of the
                // stream.
                while (true) {
                    int read = inputStream.read(buffer);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);
                }

                outputStream.flush();
                L.d(TAG, "File saved to: " + filePath);

                return true;
            } catch (IOException e) {
                e.printStackTrace();
                // The partial file is deleted so isEffectExisting does not later take it for a
                // complete download.
                effectFile.delete();
                return false;
            } finally {
                // Both streams are closed whether or not copying succeeded. An exception thrown
                // while closing goes to the outer catch, and the method returns false even after a
                // full copy.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
