// Stand-in for the ByteDance drama content SDK (not available here): drama queries.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;

import java.util.List;

public interface IDJXService {
    void requestDrama(List<Long> ids, IDJXCallback<List<DJXDrama>> callback);

    void getEpisodesStatus(long dramaId, int freeSet, IDJXCallback<List<?>> callback);

    interface IDJXCallback<T> {
        void onSuccess(T data, DJXOthers others);

        void onError(DJXError error);
    }
}
