// Stand-in for the ByteDance drama content SDK (not available here): the app's own draw ads in the drama pager.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.IDJXCustomView;

import java.util.List;

public interface IDJXDramaAdCustomProvider {
    IDJXCustomView getDetailAdDrawView();

    List<Integer> getDetailDrawAdPositions();
}
