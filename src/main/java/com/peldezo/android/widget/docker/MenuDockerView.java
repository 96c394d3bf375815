/*
 * Builds a centered horizontal row of menu buttons from a tree of MenuItem nodes and keeps a stack
 * of the nodes shown, so the user can go back one level at a time. The tree comes from
 * MenuDockerManager.createMenu(), and the root row is drawn after the first layout pass. showMenu
 * and updateMenu set the states of a node's children and then call setMenuItem. setMenuItem trims
 * the stack to the new node's level, rebuilds the row inside flContent, pushes the node and
 * updates the back button. The back button, popMenu and resetMenu pop the stack and redraw, and
 * the listeners hear of clicks, level-backs and every row shown.
 */
package com.peldezo.android.widget.docker;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.BuildVersionUtils;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.util.ViewAnimatorUtil;
import com.peldezo.android.widget.docker.MenuItem.MenuState;
import com.peldezo.android.widget.docker.MenuItem.ViewType;

import java.util.Stack;

/**
 * @desc 剪辑菜单框
 */
public class MenuDockerView extends FrameLayout {
    public static final String TAG = MenuDockerView.class.getSimpleName();

    private OnItemClickListener onItemClickListener;
    private OnItemShowListener onItemShowListener;

    private HorizontalScrollView hsvScrollView;
    private FrameLayout flContent;
    private AppCompatImageButton btnLevel;

    /**
     * Horizontal padding in pixels (18dp), applied to both sides of each item view.
     */
    private final int itemMargin;
    private TreeNode<MenuItem> rootMenuItem;
    /**
     * Path from the root to the menu on screen; the top is the node whose children form the
     * current row, and setMenuItem pushes a node only if it is absent.
     */
    private final Stack<TreeNode<MenuItem>> menuStack;

    public MenuDockerView(Context context) {
        this(context, null);
    }

    public MenuDockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuDockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        itemMargin = DensityUtil.dip2Px(context, 18);

        menuStack = new Stack<>();
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_docker_menu, this);

        btnLevel = view.findViewById(R.id.btn_level);
        flContent = view.findViewById(R.id.fl_content);
        hsvScrollView = view.findViewById(R.id.hsv_scroll);

        iniRootMenu();
    }

    private void iniRootMenu() {
        rootMenuItem = MenuDockerManager.createMenu();

        // The listener removes itself, so the root row is drawn once, after the first global
        // layout; until then the stack is empty.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setMenuItem(rootMenuItem);
            }
        });
    }

    public void showMenu(int menuId) {
        // The lambda returns 0 only for the item whose id equals menuId; a null result means no
        // such node, and nothing is redrawn.
        TreeNode<MenuItem> treeNode = rootMenuItem.findTreeNode(mi -> mi.id == menuId ? 0 : 1);

        if (treeNode == null) {
            return;
        }

        // 重置所有子项为标准状态
        for (TreeNode<MenuItem> tn : treeNode.children) {
            tn.data.state = MenuState.DEFAULT;
        }

        setMenuItem(treeNode);
    }

    /**
     * Children whose id is in viewIds get menuState and all others go back to DEFAULT; e.g.
     * viewIds {3, 5} with DISABLED greys out items 3 and 5 only.
     */
    public void showMenu(int menuId, MenuState menuState, int... viewIds) {
        TreeNode<MenuItem> treeNode = rootMenuItem.findTreeNode(mi -> mi.id == menuId ? 0 : 1);

        if (treeNode == null) {
            return;
        }

        for (TreeNode<MenuItem> tn : treeNode.children) {
            if (containsItem(tn.data.id, viewIds)) {
                tn.data.state = menuState;
            } else {
                tn.data.state = MenuState.DEFAULT;
            }
        }

        setMenuItem(treeNode);
    }

    /**
     * Unlike showMenu, only the listed children of the top node change and the rest keep their
     * earlier state; an empty stack makes this a no-op.
     */
    public void updateMenu(MenuState menuState, int... viewIds) {
        TreeNode<MenuItem> treeNode = menuStack.empty() ? null : menuStack.peek();

        if (treeNode == null) {
            return;
        }

        for (TreeNode<MenuItem> tn : treeNode.children) {
            if (containsItem(tn.data.id, viewIds)) {
                tn.data.state = menuState;
            }
        }

        setMenuItem(treeNode);
    }

    public TreeNode<MenuItem> getCurMenuNode() {
        if (menuStack == null || menuStack.empty()) {
            return null;
        }

        return menuStack.peek();
    }

    /**
     * Linear scan; an empty viewIds array gives false.
     */
    private boolean containsItem(int itemId, int... viewIds) {
        for (int viewId : viewIds) {
            if (viewId == itemId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Equality is by MenuItem id; a true result lets setMenuItem skip the fade animations when the
     * menu already on top is redrawn, as in updateMenu.
     */
    private boolean isSameBetweenTop(MenuItem menuItem) {
        if (menuStack == null || menuStack.empty()) {
            return false;
        }

        TreeNode<MenuItem> topNode = menuStack.peek();

        if (topNode != null && menuItem != null) {
            return topNode.data.equals(menuItem);
        }

        return false;
    }

    private void setMenuItem(TreeNode<MenuItem> treeNode) {
        setMenuItem(treeNode, false);
    }

    private synchronized void setMenuItem(TreeNode<MenuItem> treeNode, boolean fromBackPress) {
        if (treeNode == null) {
            return;
        }

        // A back press has already popped the stack itself, so the trimming is skipped on that
        // path.
        if (!fromBackPress) {
            /**
             * 使用{@link MenuDockerManager#createMenu()}构造{@link TreeNode<MenuItem>}需要注意：
             * {@link TreeNode<MenuItem>#data} 相同的节点只能作为兄弟节点同级存储，
             * 因为在{@link #setMenuItem(TreeNode, boolean)}中使用{@link Stack#pop()}时的终止条件：
             * <p>
             *
             * {@code
             *           while (!menuStack.empty() && menuStack.peek().data.level >= data.level
             *           && !menuStack.peek().data.equals(data)) {
             *               menuStack.pop();
             *          }
             * }
             *
             * 注意最后一个条件 <code>!menuStack.peek().data.equals argData</code>的判断，
             * 当它相等时，将会终止继续往Stack取出元素，因此如果相等元素在不同父节点中，
             * 则会产生意料之外的结果
             */
            // 回退到按钮点击处的菜单级别
            while (!menuStack.empty() && menuStack.peek().data.level >= treeNode.data.level
                    && !menuStack.peek().data.equals(treeNode.data)) {
                // E.g. with the stack [root L0, A L1, B L2], opening sibling C at L1 pops B and
                // then A and leaves root; redrawing A itself stops at A because it equals the top.
                menuStack.pop();
            }
        }

        // The new row is shown starting from its first item.
        hsvScrollView.smoothScrollTo(0, 0);

        // A fresh row is built on every call, and the old one is removed from flContent below.
        LinearLayout llMenu = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        llMenu.setOrientation(LinearLayout.HORIZONTAL);
        llMenu.setGravity(Gravity.CENTER);
        llMenu.setLayoutParams(layoutParams);

        // Only added views advance childIndex, so BLANK entries leave no child in the row;
        // getMenuItemView relies on the same skipping.
        int childIndex = 0;
        for (TreeNode<MenuItem> treeNode1 : treeNode.children) {
            MenuItem data = treeNode1.data;

            if (data.viewType == ViewType.SEPARATOR) {
                // 分隔线
                View view = new View(getContext());
                view.setLayoutParams(new LinearLayout.LayoutParams(
                        DensityUtil.dip2Px(getContext(), 1),
                        DensityUtil.dip2Px(getContext(), 20)
                ));
                view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.c_474747));

                llMenu.addView(view, childIndex++);
                continue;
            }

            if (data.viewType == ViewType.BLANK) {
                // 空白占位
                continue;
            }

            MenuItemView itemView = new MenuItemView(getContext());
            itemView.setStateListAnimator(AnimatorInflater.loadStateListAnimator(getContext(), R.animator.animator_state_press));

            final ImageView ivIcon = itemView.getIvIcon();
            final TextView tvName = itemView.getTvName();

            // DISABLED items ignore clicks and are drawn at 15% opacity.
            itemView.setEnabled(data.state != MenuState.DISABLED);
            itemView.setAlpha(data.state == MenuState.DISABLED ? 0.15f : 1.0f);

            // OPTIONAL swaps in optionalIcon, and the label below gets the accent color.
            int iconId = data.state == MenuState.OPTIONAL ? data.optionalIcon : data.icon;
            ivIcon.setImageResource(iconId);

            // A nameId of 0 leaves the label empty, with MenuItemView's default grey.
            if (data.nameId != 0) {
                tvName.setText(data.nameId);
                tvName.setTextColor(Color.parseColor(data.state == MenuState.OPTIONAL ? "#58C9B9" : "#8E8E93"));
            }

            // NEXT redraws with the child node (pushing it), CUSTOM only notifies the listener,
            // and NEXT_AND_CUSTOM redraws first and then notifies.
            RxViewClick.click(itemView, 500, view -> {
                //防抖
                VdsAgent.lambdaOnClick(view);
                switch (data.action) {
                    case NEXT:
                        setMenuItem(treeNode1);
                        break;
                    case CUSTOM:
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(view, treeNode1.data);
                        }
                        break;
                    case NEXT_AND_CUSTOM:
                        setMenuItem(treeNode1);
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(view, treeNode1.data);
                        }
                        break;
                }
            });

            itemView.setPadding(itemMargin, 0, itemMargin, 0);
            llMenu.addView(itemView, childIndex++);
        }

        // On Android M and above, old rows fade out unless the same top node is being redrawn; on
        // older versions they are hidden at once.
        for (int i = 0; i < flContent.getChildCount(); i++) {
            View child = flContent.getChildAt(i);
            if (child != null) {
                if (BuildVersionUtils.isAndroidM()) {
                    if (!isSameBetweenTop(treeNode.data)) {
                        ViewAnimatorUtil.hideView(child, 150);
                    }
                } else {
                    child.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(child, GONE);
                }
            }
        }

        flContent.removeAllViews();
        flContent.addView(llMenu);
        if (BuildVersionUtils.isAndroidM()) {
            if (!isSameBetweenTop(treeNode.data)) {
                ViewAnimatorUtil.showView(llMenu, 150);
            }
        } else {
            llMenu.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(llMenu, VISIBLE);
        }

        // Redrawing the top node (updateMenu or a back press) leaves the stack unchanged.
        if (!menuStack.contains(treeNode)) {
            menuStack.push(treeNode);
        }

        // The back button appears once below the root; a stack of 2 (one level in) uses the plain
        // back icon, and deeper levels use the third-level icon.
        btnLevel.setVisibility(menuStack.size() > 1 ? VISIBLE : GONE);
        if (menuStack.size() != 2) {
            btnLevel.setImageResource(R.mipmap.editing_toolbar_button_back_third_level);
        } else {
            btnLevel.setImageResource(R.mipmap.editing_toolbar_button_back);
        }
        btnLevel.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            onLevelBackPressed();
        });
        // 42dp of left padding only when the back button shows and the node has at least five
        // children; separators and blanks count toward the five.
        flContent.setPadding((menuStack.size() > 1 && treeNode.children.size() >= 5) ? DensityUtil.dip2Px(getContext(), 42) : 0, 0, 0, 0);

        // Fires on every redraw, including state updates and back presses.
        if (onItemShowListener != null) {
            onItemShowListener.onItemShow(treeNode.data);
        }
    }

    /**
     * Needs a non-empty stack, since Stack.peek throws EmptyStackException; at the root this does
     * nothing, otherwise it drops the top and redraws its parent.
     */
    public synchronized void popMenu() {
        if (menuStack.peek().isRoot()) {
            return;
        }
        menuStack.pop();
        setMenuItem(menuStack.peek());
    }

    /**
     * If any node on the stack has this id, the top entry is popped once and the new top redrawn;
     * the break right after the pop ends the iteration over the modified stack.
     */
    public synchronized void popMenu(int menuId) {
        for (TreeNode<MenuItem> node : menuStack) {
            if (node.data.id == menuId) {
                menuStack.pop();
                setMenuItem(menuStack.peek());
                break;
            }
        }
    }

    /**
     * Pops down to the root and then calls showMenu(0), which redraws only if some node has id 0,
     * resetting its children to DEFAULT.
     */
    public synchronized void resetMenu() {
        while (!menuStack.peek().isRoot()) {
            menuStack.pop();
        }

        showMenu(0);
    }

    /**
     * Returns false at the root so the caller can handle the back press; otherwise it redraws the
     * parent without trimming and reports the left and reached items to onLevelBack.
     */
    public synchronized boolean onLevelBackPressed() {
        if (menuStack.peek().isRoot()) {
            return false;
        }

        TreeNode<MenuItem> fromNode = menuStack.pop();
        TreeNode<MenuItem> toNode = menuStack.peek();
        if (toNode != null) {
            setMenuItem(toNode, true);

            if (onItemClickListener != null) {
                onItemClickListener.onLevelBack(this, fromNode.data, toNode.data);
            }

            return true;
        }

        return false;
    }

    /**
     * Returns the view of the given item in the current menu, counting every item that occupies a
     * row slot.
     */
    public View getMenuItemView(int itemId) {
        // flContent holds only the row built last, since setMenuItem clears it first.
        View view = flContent.getChildAt(0);

        if (view instanceof LinearLayout) {
            // Counts every child except BLANK ones, stopping at the one whose id matches itemId.
            int normalIndex = -1;
            TreeNode<MenuItem> currentNode = menuStack.peek();
            if (currentNode != null) {
                for (TreeNode<MenuItem> node : currentNode.children) {
                    if (node.data.viewType != ViewType.BLANK) {
                        normalIndex++;
                    } else {
                        continue;
                    }

                    if (node.data.id == itemId) {
                        // E.g. children [A, BLANK, SEPARATOR, B]: B reaches index 2, which matches
                        // row child 2, because the separator is a row child and the blank is not.
                        return ((LinearLayout) view).getChildAt(normalIndex);
                    }
                }
            }
        }

        return null;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public void setOnItemShowListener(OnItemShowListener itemShowListener) {
        onItemShowListener = itemShowListener;
    }

    /**
     * onItemClick fires for CUSTOM and NEXT_AND_CUSTOM items; onLevelBack fires after a
     * back-button redraw, with the items left and reached.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, MenuItem menuItem);

        void onLevelBack(View v, MenuItem fromMenu, MenuItem toMenu);
    }

    /**
     * Receives the item of the node whose children were just drawn.
     */
    public interface OnItemShowListener {
        void onItemShow(MenuItem menuItem);
    }

}
