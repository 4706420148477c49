/*
 * Launches HomeActivity as a guest and waits for the recommend tab in the tab container. It lets
 * one more second of scheduled work run, then prints the server address, the shown tab's class and
 * an indented tree of the visible views to standard output.
 */
package com.weltatra.ztdh.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weltatra.ztdh.app.activity.HomeActivity;
import com.weltatra.ztdh.app.fragment.recommend.RecommendFragment;
import com.weltatra.ztdh.app.view.HomeTabItemView;

import org.junit.Test;

/** The README's start command: plays the host, launches HomeActivity and prints its first screen. */
public class LaunchHome extends AppTestBase {

    @Test
    public void launch() {
        HomeActivity activity = launch(HomeActivity.class, null).get();
        await("first screen", () -> activity.getSupportFragmentManager().findFragmentById(R.id.homeTabContainer) instanceof RecommendFragment);
        // The extra second lets work scheduled after the first screen fill the views before they
        // are printed.
        advance(1000);
        System.out.println("HomeActivity on " + server.baseUrl());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.homeTabContainer);
        System.out.println("shown tab: " + shown.getClass().getSimpleName());
        print(activity.findViewById(android.R.id.content), "");
    }

    /**
     * Depth-first walk. A view that is not VISIBLE is skipped together with all its children. Each
     * line gives the class, any text in quotes, any content description in brackets, and a mark on
     * the selected tab item, and children are indented two more spaces.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view.getContentDescription() != null) {
            text += " [" + view.getContentDescription() + "]";
        }
        if (view instanceof HomeTabItemView && ((HomeTabItemView) view).getSelectStatus()) {
            text += " (selected)";
        }
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
