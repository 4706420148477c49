// Stand-in for MagicIndicator's IPagerTitleView (shrunk name): a tab title with selected state.
package uh;

public interface PagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
