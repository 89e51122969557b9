/*
 * Drives the spring and view animations of one bubble view placed on a grid of BubbleBounds cells.
 * animateState moves the bubble one cell left or right and advances bounds to that neighbour,
 * animateToBounds snaps it to a given cell, and animateToCurrent springs it back to its current
 * cell. moveTo nudges the bubble toward a point and then springs it back, and bounceFromEdge
 * swings it sideways at an edge. Most running SpringChains are kept in fields so that a later call
 * can cancel them first. The listener fields report the start and end of each movement to
 * BubbleEventCenter by AnimationType.
 */
package bubble.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.alibaba.aliweex.bubble.BubbleEventCenter;
import com.taobao.weex.utils.WXViewUtils;

import java.util.Random;

import bubble.anim.SpringChain.ChainListener;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
public class BubbleAnimator implements Comparable<BubbleAnimator> {


    /**
     * Position number given at construction; in this class it is only printed by toString.
     */
    public int index;

    public View view;

    /**
     * Current grid cell. It stays null until setBounds or animateToBounds supplies one, and while
     * it is null setWobbling and animateState do nothing and compareTo sorts this bubble first.
     * animateState replaces it with the left or right neighbour it moves to.
     */
    public BubbleBounds bounds;

    /**
     * 气泡向左/向右的缩放平移动画
     */
    public SpringChain stateAnimation;

    /**
     * 气泡移动动画，结束后会回原始位置
     */
    public SpringChain moveAnimation;

    /**
     * 气泡回原始位置动画
     */
    public SpringChain returnAnimation;

    /**
     * 边界回弹动画
     */
    public SpringChain edgeAnimation;

    /**
     * 气泡晃动动画
     */
    public Animation wobbleAnimation;

    /**
     * 回弹的位置
     */
    public float startX = -1f;

    /**
     * Set by the first animateState call whatever its action; before that, a left move with
     * ignoreConfigure snaps into place instead of sliding.
     */
    public boolean initialized = false;

    /**
     * presets for the wobble animation
     */
    public static final long[] DURATIONS = {2000, 2500, 3000};
    /**
     * Wobble travel in dp, multiplied by the display density. One DURATIONS entry and one SCALES
     * entry are picked at random per bubble, so bubbles built together can differ in period and
     * travel.
     */
    public static final float[] SCALES = {5f, 6f, 7f};
    public Random random = new Random();

    public BubbleAnimator(View view, int index) {
        this.view = view;
        this.index = index;
        // Moves from the view's current translationY to a Y delta of 5, 6 or 7 dp; with density 2
        // and SCALES entry 6, the end delta is 12 px.
        wobbleAnimation = new TranslateAnimation(0, 0, view.getTranslationY(),
                SCALES[random.nextInt(SCALES.length)] * view.getContext().getResources().getDisplayMetrics().density);
        wobbleAnimation.setDuration(DURATIONS[random.nextInt(DURATIONS.length)]);
        wobbleAnimation.setInterpolator(new LinearInterpolator());
        // REVERSE with INFINITE repeats makes the wobble go back and forth until
        // setWobbling(false) cancels it.
        wobbleAnimation.setRepeatMode(Animation.REVERSE);
        wobbleAnimation.setRepeatCount(Animation.INFINITE);
    }


    /**
     * 按bounds比较，没有bounds的排在前面
     */
    @Override
    public int compareTo(BubbleAnimator another) {
        // Bubbles without bounds sort first, and two such bubbles compare equal. Null against
        // non-null gives -1 and non-null against null gives 1; otherwise BubbleBounds order
        // decides, by row and then by column.
        if (another.getBounds() == null) {
            return bounds == null ? 0 : 1;
        }
        if (bounds == null) {
            return -1;
        }
        return bounds.compareTo(another.getBounds());
    }

    /**
     * 到达边界时的回弹动画，256向左，512向右
     */
    public void bounceFromEdge(final int action) {
        // 平移动画播放过程中，不再进行处理
        if (stateAnimation != null&&stateAnimation.isRunning()) {
            return;
        }
        // If an edge bounce is still running, the end event of whichever listener is still
        // attached is sent before cancelling, so the interrupted bounce still gets its end event.
        boolean hasEdgeRun = false;
        if (edgeAnimation != null && edgeAnimation.isRunning()) {
            if (edgeAnimation.removeListener(edgeBounceLeftListener)) {
                BubbleEventCenter.d().b(BubbleEventCenter.AnimationType.EdgeBounceLeft, this);
            } else if (edgeAnimation.removeListener(edgeBounceRightListener)) {
                BubbleEventCenter.d().b(BubbleEventCenter.AnimationType.EdgeBounceRight, this);
            }
            edgeAnimation.cancel();
            hasEdgeRun = true;
        }

        // 回弹动画被打断时保留原来的startX
        if (!hasEdgeRun) {
            // A fresh bounce records the current X as the rest point. An interrupted one keeps the
            // earlier startX, so a bounce started mid-swing still centres on the original
            // position.
            startX = view.getX();
        }
        // Action 256 retargets the spring to startX - 100 and 512 to startX + 100; startX 300
        // gives 200 or 400. Any other action only cancels a running bounce.
        if (action == 256) {
            if (view != null) {
                SpringChain springChain = new SpringChain();
                SpringAnimation spring = SpringFactory.createSpring(view, DynamicAnimation.TRANSLATION_X, startX, 50, 0.5f);
                spring.animateToFinalPosition(startX - 100);
                springChain.add(spring);
                springChain.addListener(edgeBounceLeftListener);
                springChain.start();
                edgeAnimation = springChain;
            }
        } else if (action == 512) {
            if (view != null) {
                SpringChain springChain = new SpringChain();
                SpringAnimation spring = SpringFactory.createSpring(view, DynamicAnimation.TRANSLATION_X, startX, 40, 0.5f);
                spring.animateToFinalPosition(startX + 100);
                springChain.add(spring);
                springChain.addListener(edgeBounceRightListener);
                springChain.start();
                edgeAnimation = springChain;
            }
        }
    }

    /**
     * 显示/隐藏晃动的动画
     */
    public void setWobbling(boolean wobbling) {
        // Needs both a cell and a view. reset restarts the wobble from its beginning each time it
        // is shown.
        if (bounds == null || view == null) {
            return;
        }
        if (wobbling) {
            wobbleAnimation.reset();
            view.startAnimation(wobbleAnimation);
        } else {
            wobbleAnimation.cancel();
        }
    }

    /**
     * Each listener below calls BubbleEventCenter.d().c with its AnimationType when its chain
     * starts, and .b with the same type when it ends. On end it removes itself from the chain.
     */
    public ChainListener replaceScaleListener = new ChainListener() {
        @Override
        public void onAnimationStart(SpringChain chain) {
            BubbleEventCenter.d().c(BubbleEventCenter.AnimationType.ReplaceScale, BubbleAnimator.this);
        }

        @Override
        public void onAnimationEnd(SpringChain chain) {
            chain.removeListener(this);
            BubbleEventCenter.d().b(BubbleEventCenter.AnimationType.ReplaceScale, BubbleAnimator.this);
        }
    };
    /**
     * EdgeBounceRight pair, attached by bounceFromEdge for action 512.
     */
    public ChainListener edgeBounceRightListener = new ChainListener() {
        @Override
        public void onAnimationStart(SpringChain chain) {
            BubbleEventCenter.d().c(BubbleEventCenter.AnimationType.EdgeBounceRight, BubbleAnimator.this);
        }

        @Override
        public void onAnimationEnd(SpringChain chain) {
            chain.removeListener(this);
            BubbleEventCenter.d().b(BubbleEventCenter.AnimationType.EdgeBounceRight, BubbleAnimator.this);
        }
    };
    /**
     * EdgeBounceLeft pair, attached by bounceFromEdge for action 256.
     */
    public ChainListener edgeBounceLeftListener = new ChainListener() {
        @Override
        public void onAnimationStart(SpringChain chain) {
            BubbleEventCenter.d().c(BubbleEventCenter.AnimationType.EdgeBounceLeft, BubbleAnimator.this);
        }

        @Override
        public void onAnimationEnd(SpringChain chain) {
            chain.removeListener(this);
            BubbleEventCenter.d().b(BubbleEventCenter.AnimationType.EdgeBounceLeft, BubbleAnimator.this);
        }
    };
    /**
     * ScrollRight pair, attached by animateState for action 512 when fromScroll is set.
     */
    public ChainListener scrollRightListener = new ChainListener() {

        @Override
        public void onAnimationStart(SpringChain chain) {
            BubbleEventCenter.d().c(BubbleEventCenter.AnimationType.ScrollRight, BubbleAnimator.this);
        }

        @Override
        public void onAnimationEnd(SpringChain chain) {
            chain.removeListener(this);
            BubbleEventCenter.d().b(BubbleEventCenter.AnimationType.ScrollRight, BubbleAnimator.this);
        }
    };
    /**
     * ScrollLeft pair, attached by animateState for action 256 when fromScroll is set.
     */
    public ChainListener scrollLeftListener = new ChainListener() {

        @Override
        public void onAnimationStart(SpringChain chain) {
            BubbleEventCenter.d().c(BubbleEventCenter.AnimationType.ScrollLeft, BubbleAnimator.this);
        }

        @Override
        public void onAnimationEnd(SpringChain chain) {
            chain.removeListener(this);
            BubbleEventCenter.d().b(BubbleEventCenter.AnimationType.ScrollLeft, BubbleAnimator.this);
        }
    };
    /**
     * MoveRight pair, attached by animateState for action 512 without fromScroll. Its end event is
     * also sent when animateState or animateToCurrent cancels that chain.
     */
    public ChainListener moveRightListener = new ChainListener() {


        @Override
        public void onAnimationStart(SpringChain chain) {
            BubbleEventCenter.d().c(BubbleEventCenter.AnimationType.MoveRight, BubbleAnimator.this);
        }

        @Override
        public void onAnimationEnd(SpringChain chain) {
            chain.removeListener(this);
            BubbleEventCenter.d().b(BubbleEventCenter.AnimationType.MoveRight, BubbleAnimator.this);
        }
    };

    public View getView() {
        return view;
    }

    public BubbleBounds getBounds() {
        return bounds;
    }

    public int getIndex() {
        return index;
    }

    /**
     * 水波纹移动到一个点
     */
    public void moveTo(BubbleBounds bounds) {
        // A null target is ignored; without a current cell or a view nothing happens either.
        if (bounds == null) {
            return;
        }
        if (this.bounds != null && view != null) {
            // Pull strength: 16 units on a 750-wide layout, converted to real pixels by
            // WXViewUtils.
            float bubbleD = WXViewUtils.getRealPxByWidth(16f, 750);
            final float R = this.bounds.width;
            // 计算圆心点到移动点位的相对距离，基于圆心点来做动画
            float dx = this.bounds.posX - bounds.posX;
            float dy = this.bounds.posY - bounds.posY;
            float d = (float) Math.sqrt((dx * dx + dy * dy));
            // If the target is the cell's own position, the method returns, because d cubed would
            // be zero below.
            if (d == 0f) {
                return;
            }
            float a = (bubbleD * R * R);
            final float d_cub = (d * d * d);
            final float tarX = bounds.posX;
            final float tarY = bounds.posY;
            SpringChain springChain = new SpringChain();
            // The nudge is measured from the view's current translation, and return_spring later
            // springs back to these same values.
            float cx = view.getTranslationX();
            float cy = view.getTranslationY();
            // Offset = (target - cell) * bubbleD * R² / d³, which is a length of bubbleD * R² / d²
            // toward the target, so the pull falls off with the square of the distance. With
            // bubbleD 16, R 100 and a target 200 px to the right: 200 * 160000 / 8000000 = 4 px.
            float x = cx + (tarX - this.bounds.posX) * a / d_cub;
            float y = cy + (tarY - this.bounds.posY) * a / d_cub;
            SpringAnimation x_spring = SpringFactory.createSpring(view, DynamicAnimation.X, x, 200, 0.75f);
            SpringAnimation y_spring = SpringFactory.createSpring(view, DynamicAnimation.Y, y, 200, 0.75f);
            springChain.addAll(x_spring, y_spring);
            // 回到初始位置的动画
            SpringChain return_spring = new SpringChain();
            //还原状态到x，y的位置
            return_spring.addAll(SpringFactory.createSpring(view, DynamicAnimation.X, cx, 300, 0.5f),
                    SpringFactory.createSpring(view, DynamicAnimation.Y, cy, 300, 0.5f));
            // The return chain is not started here; returnListener starts returnAnimation when
            // this move chain ends.
            springChain.addListener(returnListener);
            springChain.start();
            // Kept so that animateToCurrent can cancel the move and detach returnListener before
            // the return starts.
            returnAnimation = return_spring;
            moveAnimation = springChain;
        }
    }

    /**
     * 移动动画结束后播放回原位动画
     */
    public ChainListener returnListener = new ChainListener() {
        @Override
        public void onAnimationEnd(SpringChain springChain) {
            // Starts whichever chain returnAnimation holds at that moment, which is the one built
            // by the latest moveTo.
            returnAnimation.start();
        }

        @Override
        public void onAnimationStart(SpringChain springChain) {
        }
    };
    /**
     * 边界回弹动画是否正在播放
     */
    public boolean isBouncing(){
        return edgeAnimation!=null&&edgeAnimation.isRunning();
    }

    /**
     * 缩放并平移的动画
     *
     * @param action          256向左，512向右
     * @param needTransition  是否添加动画事件监听
     * @param ignoreConfigure 首次调用时直接放到目标位置，只做缩放动画
     * @param fromScroll      是否使用滚动的事件类型
     */
    public void animateState(int action, boolean needTransition, boolean ignoreConfigure, boolean fromScroll) {
        // Needs a view and a current cell; otherwise initialized is left unchanged.
        if (view == null) {
            return;
        }
        if (bounds == null) {
            return;
        }
        // A still-running move is cancelled first. The first of the four listeners found attached
        // is removed and its end event is sent here, before cancel.
        if (null != stateAnimation && stateAnimation.isRunning()) {
            if (stateAnimation.removeListener(moveLeftListener)) {
                BubbleEventCenter.d().b(BubbleEventCenter.AnimationType.MoveLeft, this);
            } else if (stateAnimation.removeListener(moveRightListener)) {
                BubbleEventCenter.d().b(BubbleEventCenter.AnimationType.MoveRight, this);
            } else if (stateAnimation.removeListener(scrollLeftListener)) {
                BubbleEventCenter.d().b(BubbleEventCenter.AnimationType.ScrollLeft, this);
            } else if (stateAnimation.removeListener(scrollRightListener)) {
                BubbleEventCenter.d().b(BubbleEventCenter.AnimationType.ScrollRight, this);
            }
            stateAnimation.cancel();
        }
        // Action 256 moves one cell left and 512 one cell right. With no neighbour in that
        // direction, or with any other action, nothing moves, but initialized is still set.
        if (action == 256 && bounds.left != null) {
            SpringChain transChain = new SpringChain();
            // First placement: the view is set straight onto the left cell and only the scale
            // springs play. The scale is cell size / view size, so cell width 80 on a 120 px view
            // gives about 0.667.
            if (ignoreConfigure && !initialized) {
                // 停在左面
                BubbleBounds target = bounds.left;
                float sx = bounds != null ? target.width / view.getWidth() : 1f;
                float sy = bounds != null ? target.height / view.getHeight() : 1f;
                // Centres the view on the cell with posX + (width - viewWidth) / 2, for example
                // 100 + (80 - 120) / 2 = 80.
                view.setX(target.posX + (target.width - view.getWidth()) / 2);
                view.setY(target.posY + (target.height - view.getHeight()) / 2);
                SpringAnimation x_scale = SpringFactory.createSpring(view, DynamicAnimation.SCALE_X,
                        sx, 50, 0.5f);
                x_scale.animateToFinalPosition(0.0f);
                SpringAnimation y_scale = SpringFactory.createSpring(view, DynamicAnimation.SCALE_Y,
                        sy, 50, 0.5f);
                y_scale.animateToFinalPosition(0.0f);
                transChain.addAll(x_scale, y_scale);
            } else {
                SpringAnimation x_scale = SpringFactory.createSpring(view, DynamicAnimation.SCALE_X,
                        bounds.left.width / view.getWidth(), 200, 1);
                SpringAnimation y_scale = SpringFactory.createSpring(view, DynamicAnimation.SCALE_Y,
                        bounds.left.height / view.getHeight(), 200, 1);
                SpringAnimation x = SpringFactory.createSpring(view, DynamicAnimation.TRANSLATION_X,
                        bounds.left.posX + (bounds.left.width - view.getWidth()) / 2, 200, 1);
                SpringAnimation y = SpringFactory.createSpring(view, DynamicAnimation.TRANSLATION_Y,
                        bounds.left.posY + (bounds.left.height - view.getHeight()) / 2, 200, 1);
                transChain.addAll(x_scale, y_scale, x, y);
            }
            // Events are reported only when needTransition is set; fromScroll chooses the Scroll
            // types over the Move types.
            if (needTransition) {
                if (fromScroll) {
                    transChain.addListener(scrollLeftListener);
                } else {
                    transChain.addListener(moveLeftListener);
                }
            }
            transChain.start();
            // Kept so the next call can cancel it. bounds then advances to the neighbour, so
            // repeated calls walk along the left links.
            stateAnimation = transChain;
            if (bounds != null) {
                if (bounds.left != null) {
                    bounds = bounds.left;
                }
            }
        } else if (action == 512 && bounds.right != null) {
            SpringChain transChain = new SpringChain();

            // Right moves have no first-placement shortcut: scale and translation always spring,
            // with the same centring as the left branch.
            BubbleBounds target = bounds.right;
            float sx = target.width / view.getWidth();
            float sy = target.height / view.getHeight();
            float tx = target.posX + (target.width - view.getWidth()) / 2;
            float ty = target.posY + (target.height - view.getHeight()) / 2;
            SpringAnimation x_scale = SpringFactory.createSpring(view, DynamicAnimation.SCALE_X,
                    sx, 200, 1);
            SpringAnimation y_scale = SpringFactory.createSpring(view, DynamicAnimation.SCALE_Y,
                    sy, 200, 1);
            SpringAnimation x = SpringFactory.createSpring(view, DynamicAnimation.TRANSLATION_X,
                    tx, 200, 1);
            SpringAnimation y = SpringFactory.createSpring(view, DynamicAnimation.TRANSLATION_Y,
                    ty, 200, 1);
            transChain.addAll(x_scale, y_scale, x, y);
            if (needTransition) {
                if (fromScroll) {
                    transChain.addListener(scrollRightListener);
                } else {
                    transChain.addListener(moveRightListener);
                }
            }
            transChain.start();
            // Kept for cancelling; bounds then advances to the right neighbour.
            stateAnimation = transChain;
            if (bounds != null) {
                if (bounds.right != null) {
                    bounds = bounds.right;
                }
            }
        }
        initialized = true;
    }

    /**
     * MoveLeft pair, attached by animateState for action 256 without fromScroll. Its end event is
     * also sent when animateState or animateToCurrent cancels that chain.
     */
    public ChainListener moveLeftListener = new ChainListener() {


        @Override
        public void onAnimationStart(SpringChain chain) {
            BubbleEventCenter.d().c(BubbleEventCenter.AnimationType.MoveLeft, BubbleAnimator.this);
        }

        @Override
        public void onAnimationEnd(SpringChain chain) {
            chain.removeListener(this);
            BubbleEventCenter.d().b(BubbleEventCenter.AnimationType.MoveLeft, BubbleAnimator.this);
        }
    };

    /**
     * 回到当前bounds的动画
     *
     * @param springD 弹簧刚度
     */
    public void animateToCurrent(float springD) {
        // Only the MoveLeft and MoveRight listeners are checked here before the running state
        // chain is cancelled.
        if (stateAnimation != null && stateAnimation.isRunning()) {
            if (stateAnimation.removeListener(moveLeftListener)) {
                BubbleEventCenter.d().b(BubbleEventCenter.AnimationType.MoveLeft, this);
            } else if (stateAnimation.removeListener(moveRightListener)) {
                BubbleEventCenter.d().b(BubbleEventCenter.AnimationType.MoveRight, this);
            }
            stateAnimation.cancel();
        }
        // returnListener is removed before cancelling, so the end of this move chain cannot start
        // the return spring.
        if (moveAnimation != null && moveAnimation.isRunning()) {
            moveAnimation.removeListener(returnListener);
            moveAnimation.cancel();
        }
        // Springs scale to cell size / view size and translation to the cell's posX and posY with
        // the given spring value. This chain is not stored in any field.
        SpringChain springChain = new SpringChain();
        springChain.addAll(
                SpringFactory.createSpring(view, DynamicAnimation.SCALE_X,
                        bounds.width / view.getWidth(), springD, 0.5f),
                SpringFactory.createSpring(view, DynamicAnimation.SCALE_Y,
                        bounds.height / view.getHeight(), springD, 0.5f),
                SpringFactory.createSpring(view, DynamicAnimation.TRANSLATION_X,
                        bounds.posX, springD, 0.5f),
                SpringFactory.createSpring(view, DynamicAnimation.TRANSLATION_Y,
                        bounds.posY, springD, 0.5f));
        springChain.start();
    }

    /**
     * 调整到新的bounds并播放缩放动画，同时修改bounds
     *
     * @param tarBounds 新的bounds
     */
    public void animateToBounds(BubbleBounds tarBounds) {
        if (tarBounds == null) {
            return;     // 这种情况下不做处理
        }
        // Scale stays 1 when there was no previous cell; otherwise it is the target size divided
        // by the view size.
        float sx = 1f;
        float sy = 1f;
        float tx;
        float ty;
        if (bounds != null) {
            sx = tarBounds.width / view.getWidth();
        }
        if (bounds != null) {
            sy = tarBounds.height / view.getHeight();
        }
        SpringChain springChain = new SpringChain();
        tx = tarBounds.posX + (tarBounds.width - view.getWidth()) / 2;
        ty = tarBounds.posY + (tarBounds.height - view.getHeight()) / 2;
        // The view jumps to the centred position of the new cell, and bounds is replaced before
        // the scale springs start, so only scale is sprung.
        view.setX(tx);
        view.setY(ty);
        bounds = tarBounds;
        SpringAnimation x_scale = SpringFactory.createSpring(view, DynamicAnimation.SCALE_X, sx, 200, 0.5f);
        x_scale.animateToFinalPosition(0.0f);
        SpringAnimation y_scale = SpringFactory.createSpring(view, DynamicAnimation.SCALE_Y, sy, 200, 0.5f);
        y_scale.animateToFinalPosition(0.0f);
        springChain.addAll(x_scale, y_scale);
        springChain.addListener(replaceScaleListener);
        springChain.start();
    }

    public void setBounds(BubbleBounds bounds) {
        this.bounds = bounds;
    }

    @Override
    public String toString() {
        // Formats as [index,column,row], or [index,NaN, NaN] when there is no cell.
        return "[" + index + ',' +
                (bounds == null ? "NaN, NaN]" : (bounds.column + "," + bounds.row + ']'));
    }
}
