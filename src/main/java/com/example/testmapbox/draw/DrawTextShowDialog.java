/*
 * Runs a full-screen bottom dialog where the user types text, picks a font and one of five color
 * modes, and gets the result back as a DrawTextResultBean through IDrawTextClickBack. Text typed
 * in etvContent is mirrored into the preview tvContent. Every style, color or font choice is
 * applied to that preview and written into the same bean at once, so the two stay in step.
 * mColorType selects the mode, and selectColorType says which of the two color cards the swatch
 * grid is editing; the mode buttons reset both and reapply that mode's defaults. The constructor
 * wires every listener and ends with resetData, which creates the bean before any listener can
 * write to it; show() then raises the keyboard, and dismiss() drops any pending keyboard request.
 */
package com.example.testmapbox.draw;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogDrawTextBinding;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.utils.TextStyleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Built on IconSizeDialog with the castBottomSheet style; all state below lives as long as the
 * dialog and is reused across show and dismiss, and resetData is what clears it.
 */
public class DrawTextShowDialog extends IconSizeDialog {

    private DialogDrawTextBinding binding;

    /**
     * Receives the finished bean when OK is tapped; it is called without a null check, so it must
     * be assigned before the user can confirm.
     */
    public IDrawTextClickBack mIDrawTextClickBack;

    /**
     * The result being built; resetData replaces it with a new instance, so a bean already handed
     * to the callback is not touched by later edits.
     */
    private DrawTextResultBean mDrawTextResultBean;

    /**
     * Mode 0 edits text and stroke (white on black by default), 1 shows no color cards, 2 edits
     * background and text, 3 edits text only, 4 edits text and stroke starting from "#FAA038".
     */
    private int mColorType = 0;

    private DrawColorAdapter mDrawColorAdapter;

    private DrawTextStyleAdapter drawTextStyleAdapter;

    // "<color mode>.<card slot>", e.g. "2.1" = background mode, first card
    private String selectColorType = "1.0";

    private InputMethodManager mInputManager;

    /**
     * True from the first keyboard request until hideSoftInput; it blocks repeat requests in
     * showSoftInput and decides whether a tap on the root hides the keyboard or closes the dialog.
     */
    private boolean isOpenSoftInput;

    /**
     * The only message code the handler acts on: the delayed second keyboard request.
     */
    private static final int MSG_SHOW_INPUT = 1911;

    /**
     * Last slide animation of the color grid, kept so updateColorSelectView can cancel it when the
     * mode changes.
     */
    private ObjectAnimator mObjectAnimator;

    /**
     * Bound to the main looper, so the delayed keyboard request runs on the UI thread; dismiss
     * empties its queue.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SHOW_INPUT) {
                doShowSoftInput();
            }
        }
    };

    public interface IDrawTextClickBack {
        void clickDrawText(DrawTextResultBean drawTextResultBean);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so the editor belongs to a visible window when the keyboard is
        // requested.
        showSoftInput();
    }

    /**
     * Makes the editor focusable and gives it focus before asking the input method to show,
     * because showSoftInput acts on the view that holds focus; if no manager was obtained, only
     * the focus changes.
     */
    private void doShowSoftInput() {
        binding.etvContent.setFocusable(true);
        binding.etvContent.setFocusableInTouchMode(true);
        binding.etvContent.requestFocus();
        if (mInputManager != null) {
            mInputManager.showSoftInput(binding.etvContent, 0);
        }
    }

    private void showSoftInput() {
        // Requests the keyboard once right away and once more 200 ms later through the handler;
        // the flag keeps a second show() from queuing more requests until hideSoftInput clears it.
        if (!isOpenSoftInput) {
            isOpenSoftInput = true;
            doShowSoftInput();
            if (mInputManager != null) {
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_INPUT, 200);
            }
        }
    }

    public DrawTextShowDialog(@NonNull Context context) {
        super(context, R.style.castBottomSheet);
        // Outside taps do not cancel the dialog; it closes through tvCancel, the second tap on the
        // root, or OK.
        setCanceledOnTouchOutside(false);
        binding = DialogDrawTextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Runs after setContentView so the window is sized to full screen around the inflated
        // layout.
        configWindow(context);
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        binding.constraintRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap on the backdrop only hides the keyboard, which clears the flag;
                // the next tap then closes the dialog.
                if (isOpenSoftInput) {
                    hideSoftInput();
                } else {
                    dismiss();
                }
            }
        });

        // Taken from the editor's context; it may be null, and every use of it checks for that.
        mInputManager = (InputMethodManager)binding.etvContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        binding.etvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Copies the whole editor text into the preview on every change, so OK reads
                // tvContent rather than the editor.
                binding.tvContent.setText(binding.etvContent.getText().toString());
            }
        });

        binding.listTextStyle.setLayoutManager(new LinearLayoutManager(context));
        // Five columns, so the ten swatches from getDrawTextColorList fill two rows.
        binding.listColor.setLayoutManager(new GridLayoutManager(context, 5));
        mDrawColorAdapter = new DrawColorAdapter(getDrawTextColorList());
        mDrawColorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Applies the tapped swatch to whatever selectColorType names within the current
                // mode: it sets the preview, stores the swatch's hex string and repaints that
                // card. In mode 4 with "4.2" selected, tapping item 6 (color_draw_07, "#13ACFC")
                // sets the stroke, stores "#13ACFC" in storeColor and calls updateCardView(-1,
                // color_draw_07), so only card two changes. Mode 1, or a mode paired with a
                // selector it does not list, changes nothing.
                DrawTextColorBean drawTextColorBean = mDrawColorAdapter.getData().get(i);
                // In mode 2, card one drives the background and card two the text color.
                if (mColorType == 2) {
                    if (TextUtils.equals(selectColorType, "2.1")) {
                        binding.tvContent.setBackgroundColor(MapApplication.instances.getResources().getColor(drawTextColorBean.colorResId));
                        mDrawTextResultBean.bgColor = drawTextColorBean.colorStr;
                        updateCardView(drawTextColorBean.colorResId, -1);
                    } else if (TextUtils.equals(selectColorType, "2.2")) {
                        binding.tvContent.setTextColor(MapApplication.instances.getResources().getColor(drawTextColorBean.colorResId));
                        mDrawTextResultBean.textColor = drawTextColorBean.colorStr;
                        updateCardView(-1, drawTextColorBean.colorResId);
                    }
                } else if (mColorType == 3) {
                    if (TextUtils.equals(selectColorType, "3.1")) {
                        binding.tvContent.setTextColor(MapApplication.instances.getResources().getColor(drawTextColorBean.colorResId));
                        mDrawTextResultBean.textColor = drawTextColorBean.colorStr;
                        updateCardView(drawTextColorBean.colorResId, -1);
                    }
                } else if (mColorType == 4) {
                    if (TextUtils.equals(selectColorType, "4.1")) {
                        binding.tvContent.setTextColor(MapApplication.instances.getResources().getColor(drawTextColorBean.colorResId));
                        mDrawTextResultBean.textColor = drawTextColorBean.colorStr;
                        updateCardView(drawTextColorBean.colorResId, -1);
                    } else if (TextUtils.equals(selectColorType, "4.2")) {
                        binding.tvContent.setStrokeColor(MapApplication.instances.getResources().getColor(drawTextColorBean.colorResId));
                        mDrawTextResultBean.storeColor = drawTextColorBean.colorStr;
                        updateCardView(-1, drawTextColorBean.colorResId);
                    }
                } else if (mColorType == 0) {
                    if (TextUtils.equals(selectColorType, "0.1")) {
                        binding.tvContent.setTextColor(MapApplication.instances.getResources().getColor(drawTextColorBean.colorResId));
                        mDrawTextResultBean.textColor = drawTextColorBean.colorStr;
                        updateCardView(drawTextColorBean.colorResId, -1);
                    } else if (TextUtils.equals(selectColorType, "0.2")) {
                        binding.tvContent.setStrokeColor(MapApplication.instances.getResources().getColor(drawTextColorBean.colorResId));
                        mDrawTextResultBean.storeColor = drawTextColorBean.colorStr;
                        updateCardView(-1, drawTextColorBean.colorResId);
                    }
                }

            }
        });
        binding.listColor.setAdapter(mDrawColorAdapter);
        // Each of the three tabs hides the keyboard and then shows its panel through
        // updateTitleView: 1 for llNeirong, 2 for llYangshi, 3 for llZt.
        binding.llNeirong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
                updateTitleView(1);
            }
        });

        binding.llYangshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
                updateTitleView(2);
            }
        });

        binding.llZt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
                updateTitleView(3);
            }
        });

        binding.llMoren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the active mode again returns early, so the colors already picked are
                // kept; modes 2, 3 and 4 follow the same rule.
                if (mColorType == 0) {
                    return;
                }
                mColorType = 0;
                selectColorType = "0.1";
                updateColorSelectView();
            }
        });

        binding.llClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Has no early return, so tapping it again reapplies the mode 1 defaults;
                // selectColorType "1" matches no swatch branch, so the grid cannot recolor
                // anything in this mode.
                mColorType = 1;
                selectColorType = "1";
                updateColorSelectView();
            }
        });

        binding.llBgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mColorType == 2) {
                    return;
                }
                mColorType = 2;
                selectColorType = "2.1";
                updateColorSelectView();
            }
        });

        binding.llWzText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mColorType == 3) {
                    return;
                }
                mColorType = 3;
                selectColorType = "3.1";
                updateColorSelectView();
            }
        });

        binding.llDrawBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mColorType == 4) {
                    return;
                }
                mColorType = 4;
                selectColorType = "4.1";
                updateColorSelectView();
            }
        });

        binding.cardViewColorOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Points swatch edits at the first card of the current mode and then toggles the
                // grid; in mode 1 no branch matches and selectColorType is left as it was.
                if (mColorType == 2) {
                    selectColorType = "2.1";
                } else if (mColorType == 3) {
                    selectColorType = "3.1";
                } else if (mColorType == 4) {
                    selectColorType = "4.1";
                } else if (mColorType == 0) {
                    selectColorType = "0.1";
                }
                cardViewAnimation(true);
            }
        });

        binding.cardViewColorTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 3 has no branch because its second card is GONE there.
                if (mColorType == 2) {
                    selectColorType = "2.2";
                } else if (mColorType == 4) {
                    selectColorType = "4.2";
                } else if (mColorType == 0) {
                    selectColorType = "0.2";
                }
                cardViewAnimation(true);
            }
        });

        binding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty preview text only shows a short toast, and the dialog stays open.
                if (TextUtils.isEmpty(binding.tvContent.getText().toString())) {
                    Toast.makeText(MapApplication.instances, "请填写内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                mDrawTextResultBean.content = binding.tvContent.getText().toString();
                // The preview's size at confirm time, in pixels, as laid out on screen.
                mDrawTextResultBean.viewHeight = binding.tvContent.getHeight();
                mDrawTextResultBean.viewWidth = binding.tvContent.getWidth();
                // The callback runs before dismiss; the bean is not reset here, and a fresh one
                // comes only from the next resetData call.
                mIDrawTextClickBack.clickDrawText(mDrawTextResultBean);
                dismiss();
            }
        });
        // resetData runs last, so the bean exists and the mode 0 defaults are painted before any
        // listener can fire.
        initTextStyle();
        resetData();
    }


    /**
     * Slides the color grid along Y by 150 dp. For a card tap the flag is recomputed from the
     * grid's state. If the grid is INVISIBLE the flag becomes false and the grid slides in from
     * 150 dp down to 0. If it is shown the flag becomes true and the grid slides out from 0 to 150
     * dp, and then the end listener calls this method with false to slide it back in. So the first
     * card tap reveals the grid, and later taps make it dip and return.
     */
    private void cardViewAnimation(boolean clickCardViewView) {
        if (clickCardViewView) {
            if (binding.listColor.getVisibility() == View.INVISIBLE) {
                clickCardViewView = false;
            } else {
                clickCardViewView = true;
            }
        }
        int translation = ScreenUtils.dip2px(MapApplication.getInstances(), 150);
        mObjectAnimator =
                ObjectAnimator.ofFloat(binding.listColor, "translationY",
                        clickCardViewView ? 0 : translation, clickCardViewView ? translation : 0);
        mObjectAnimator.setDuration(300);
        mObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Copied into an effectively final local because the anonymous listener cannot read the
        // parameter after it has been reassigned.
        boolean finalClickCardViewView = clickCardViewView;
        mObjectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {
                // The grid is left INVISIBLE by updateColorSelectView, so it is made visible when
                // the slide starts.
                binding.listColor.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                // after sliding the list away, slide it back in
                if (finalClickCardViewView) {
                    // The call passes false, so this second slide has no follow-up and the chain
                    // stops after one return.
                    cardViewAnimation(false);
                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {

            }
        });
        mObjectAnimator.start();
    }


    /**
     * Paints the two color cards; passing -1 leaves that card as it is. The color_draw_01 swatch
     * gets its own drawable, bg_draw_text_color_01, and a transparent fill in flOne or flTwo.
     * Every other color uses bg_draw_text_tran, and the fill frame is set to that color.
     */
    private void updateCardView(int oneColor, int twoColor) {
        if (oneColor != -1) {
            if (oneColor == R.color.color_draw_01) {
                binding.cardViewColorOne.setBackgroundResource(R.drawable.bg_draw_text_color_01);
                binding.flOne.setBackgroundColor(MapApplication.instances.getResources().getColor(R.color.color_transparent));
            } else {
                binding.cardViewColorOne.setBackgroundResource(R.drawable.bg_draw_text_tran);
                binding.flOne.setBackgroundColor(MapApplication.instances.getResources().getColor(oneColor));
            }
        }
        if (twoColor != -1) {
            if (twoColor == R.color.color_draw_01) {
                binding.cardViewColorTwo.setBackgroundResource(R.drawable.bg_draw_text_color_01);
                binding.flTwo.setBackgroundColor(MapApplication.instances.getResources().getColor(R.color.color_transparent));
            } else {
                binding.cardViewColorTwo.setBackgroundResource(R.drawable.bg_draw_text_tran);
                binding.flTwo.setBackgroundColor(MapApplication.instances.getResources().getColor(twoColor));
            }
        }
    }

    /**
     * Applies the chosen mode's defaults to the preview, the bean and the cards, and hides the
     * grid until a card is tapped; the stored hex strings match the swatch strings for the same
     * colors, for example "#F4350F" for color_draw_03.
     */
    private void updateColorSelectView() {
        if (mObjectAnimator != null) {
            // Cancels any slide still running before the grid is set INVISIBLE below.
            mObjectAnimator.cancel();
            binding.listColor.clearAnimation();
        }
        if (mColorType == 0) {
            binding.tvContent.setTextColor(MapApplication.instances.getResources().getColor(com.kwad.sdk.R.color.white));
            mDrawTextResultBean.textColor =  "#FFFFFF";

            binding.tvContent.setStrokeColor(MapApplication.instances.getResources().getColor(com.kwad.sdk.R.color.black));
            mDrawTextResultBean.storeColor =  "#000000";

            binding.tvContent.setBackgroundColor(MapApplication.instances.getResources().getColor(R.color.color_transparent));
            mDrawTextResultBean.bgColor =  "#00000000";

            // Card one shows the white swatch for the text and card two the black one for the
            // stroke, matching the defaults just applied.
            updateCardView(R.color.color_draw_01, R.color.color_draw_02);
            binding.tvYanse.setVisibility(View.VISIBLE);
            binding.cardViewColorOne.setVisibility(View.VISIBLE);
            binding.cardViewColorTwo.setVisibility(View.VISIBLE);
            binding.listColor.setVisibility(View.INVISIBLE);
        } else if (mColorType == 1) {
            binding.tvContent.setTextColor(MapApplication.instances.getResources().getColor(com.kwad.sdk.R.color.black));
            mDrawTextResultBean.textColor =  "#000000";

            binding.tvContent.setStrokeColor(Color.WHITE);
            // The stroke is painted white but stored as null, so the result carries no stroke
            // color; modes 2 and 3 do the same.
            mDrawTextResultBean.storeColor =  null;

            binding.tvContent.setBackgroundColor(MapApplication.instances.getResources().getColor(R.color.color_transparent));
            mDrawTextResultBean.bgColor =  "#00000000";

            binding.tvYanse.setVisibility(View.GONE);
            binding.cardViewColorOne.setVisibility(View.GONE);
            binding.cardViewColorTwo.setVisibility(View.GONE);
            binding.listColor.setVisibility(View.INVISIBLE);
        } else if (mColorType == 2) {
            // Card one shows color_draw_03 for the background just applied, and card two shows
            // color_draw_01 for the white text.
            updateCardView(R.color.color_draw_03, R.color.color_draw_01);

            binding.tvContent.setBackgroundColor(MapApplication.instances.getResources().getColor(R.color.color_draw_03));
            mDrawTextResultBean.bgColor =  "#F4350F";

            binding.tvContent.setTextColor(MapApplication.instances.getResources().getColor(com.kwad.sdk.R.color.white));
            mDrawTextResultBean.textColor =  "#FFFFFF";

            binding.tvContent.setStrokeColor(Color.WHITE);
            mDrawTextResultBean.storeColor =  null;

            binding.tvYanse.setVisibility(View.VISIBLE);
            binding.cardViewColorOne.setVisibility(View.VISIBLE);
            binding.cardViewColorTwo.setVisibility(View.VISIBLE);
            binding.listColor.setVisibility(View.INVISIBLE);
        } else if (mColorType == 3) {
            // Only card one is repainted, with color_draw_02 for the black text, because card two
            // is hidden in this mode.
            updateCardView(R.color.color_draw_02, -1);

            binding.tvContent.setBackgroundColor(MapApplication.instances.getResources().getColor(R.color.color_transparent));
            mDrawTextResultBean.bgColor =  "#00000000";

            binding.tvContent.setTextColor(MapApplication.instances.getResources().getColor(com.kwad.sdk.R.color.black));
            mDrawTextResultBean.textColor =  "#000000";

            binding.tvContent.setStrokeColor(Color.WHITE);
            mDrawTextResultBean.storeColor =  null;

            binding.tvYanse.setVisibility(View.VISIBLE);
            binding.cardViewColorOne.setVisibility(View.VISIBLE);
            binding.cardViewColorTwo.setVisibility(View.GONE);
            binding.listColor.setVisibility(View.INVISIBLE);
        } else if (mColorType == 4) {
            // Card one shows color_draw_04 for the "#FAA038" text, and card two shows
            // color_draw_02 for the black stroke.
            updateCardView(R.color.color_draw_04, R.color.color_draw_02);

            binding.tvContent.setBackgroundColor(MapApplication.instances.getResources().getColor(R.color.color_transparent));
            mDrawTextResultBean.bgColor =  "#00000000";

            binding.tvContent.setTextColor(MapApplication.instances.getResources().getColor(R.color.color_draw_04));
            mDrawTextResultBean.textColor =  "#FAA038";

            binding.tvContent.setStrokeColor(MapApplication.instances.getResources().getColor(com.kwad.sdk.R.color.black));
            mDrawTextResultBean.storeColor =  "#000000";

            binding.tvYanse.setVisibility(View.VISIBLE);
            binding.cardViewColorOne.setVisibility(View.VISIBLE);
            binding.cardViewColorTwo.setVisibility(View.VISIBLE);
            binding.listColor.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Public so a caller can clear the dialog before reusing it. It creates a new bean, returns to
     * tab 1 and mode 0 with card one selected, and empties both text fields. typefaceName stays
     * null in the new bean until a font is tapped.
     */
    public void resetData() {
        mDrawTextResultBean = new DrawTextResultBean();
        updateTitleView(1);
        // These are set directly, so the early return in the llMoren handler does not apply and
        // the mode 0 defaults are always repainted.
        mColorType = 0;
        selectColorType = "0.1";
        binding.tvContent.setText("");
        // Clearing the editor also fires afterTextChanged, which writes the empty text into the
        // preview a second time.
        binding.etvContent.setText("");
        updateColorSelectView();
    }

    /**
     * Adds one entry for each key in the font map, in that map's iteration order; a null map
     * leaves the list empty, and no entry starts out selected.
     */
    private void initTextStyle() {
        ArrayList<DrawTextStyleBean> arrayList = new ArrayList<>();
        Map<String, Typeface> fontMap = TextStyleUtils.getSSystemFontMap();
        if (fontMap != null) {
            Set<String> keyList = fontMap.keySet();
            for (String key : keyList) {
                DrawTextStyleBean drawTextStyleBean = new DrawTextStyleBean();
                drawTextStyleBean.name = key;
                drawTextStyleBean.typeface = fontMap.get(key);
                arrayList.add(drawTextStyleBean);
            }
        }
        drawTextStyleAdapter = new DrawTextStyleAdapter(arrayList);
        drawTextStyleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                updateTextStyleView(i);
            }
        });
        binding.listTextStyle.setAdapter(drawTextStyleAdapter);

    }

    /**
     * Keeps at most one font selected. It clears the first selected entry and refreshes that row.
     * Then it marks and refreshes the tapped row, stores its name in the bean and applies its
     * typeface to the preview. Tapping the row that is already selected clears it and marks the
     * same index again, so it stays selected.
     */
    private void updateTextStyleView(int selectIndex) {
        int index = -1;
        List<DrawTextStyleBean> drawTextStyleBeanList = drawTextStyleAdapter.getData();
        for (int i = 0; i < drawTextStyleBeanList.size(); i++) {
            DrawTextStyleBean drawTextStyleBean = drawTextStyleBeanList.get(i);
            if (drawTextStyleBean.isSelected) {
                index = i;
                drawTextStyleBean.isSelected = false;
                break;
            }
        }
        if (index != -1) {
            drawTextStyleAdapter.notifyItemChanged(index);
        }
        drawTextStyleBeanList.get(selectIndex).isSelected = true;
        drawTextStyleAdapter.notifyItemChanged(selectIndex);
        mDrawTextResultBean.typefaceName = drawTextStyleBeanList.get(selectIndex).name;
        binding.tvContent.setTypeface(drawTextStyleBeanList.get(selectIndex).typeface);
    }

    /**
     * Ten swatches in grid order. Each pairs a swatch drawable, the color resource painted on the
     * preview and cards, and the hex string saved in the bean. updateCardView and
     * updateColorSelectView compare against color_draw_01 to color_draw_04 by resource id.
     */
    private ArrayList<DrawTextColorBean> getDrawTextColorList() {
        ArrayList<DrawTextColorBean> arrayList = new ArrayList<DrawTextColorBean>();
        arrayList.add(buildDrawTextColorBean(R.drawable.bg_draw_text_color_01, R.color.color_draw_01, "#FFFFFF"));
        arrayList.add(buildDrawTextColorBean(R.drawable.bg_draw_text_color_02, R.color.color_draw_02, "#000000"));
        arrayList.add(buildDrawTextColorBean(R.drawable.bg_draw_text_color_03, R.color.color_draw_03, "#F4350F"));
        arrayList.add(buildDrawTextColorBean(R.drawable.bg_draw_text_color_04, R.color.color_draw_04, "#FAA038"));
        arrayList.add(buildDrawTextColorBean(R.drawable.bg_draw_text_color_05, R.color.color_draw_05, "#FEBC49"));
        arrayList.add(buildDrawTextColorBean(R.drawable.bg_draw_text_color_06, R.color.color_draw_06, "#91D300"));
        arrayList.add(buildDrawTextColorBean(R.drawable.bg_draw_text_color_07, R.color.color_draw_07, "#13ACFC"));
        arrayList.add(buildDrawTextColorBean(R.drawable.bg_draw_text_color_08, R.color.color_draw_08, "#197AFF"));
        arrayList.add(buildDrawTextColorBean(R.drawable.bg_draw_text_color_09, R.color.color_draw_09, "#955AFC"));
        arrayList.add(buildDrawTextColorBean(R.drawable.bg_draw_text_color_10, R.color.color_draw_10, "#7F7F7F"));
        return arrayList;
    }

    /**
     * Shows the panel for tab 1, 2 or 3 and hides the other two. The chosen tab gets its _sel icon
     * and color_3A5BFF text, and the others get _unsel icons and color_999999 text; any other
     * value changes nothing.
     */
    private void updateTitleView(int type) {
        if (type == 1) {
            binding.llNeirongContent.setVisibility(View.VISIBLE);
            binding.llYsContent.setVisibility(View.GONE);
            binding.llZtContent.setVisibility(View.GONE);

            binding.ivNeirong.setBackgroundResource(R.mipmap.ic_draw_txt_sel);
            binding.tvNeirong.setTextColor(MapApplication.instances.getResources().getColor(R.color.color_3A5BFF));

            binding.ivYangshi.setBackgroundResource(R.mipmap.ic_draw_ys_unsel);
            binding.tvYangshi.setTextColor(MapApplication.instances.getResources().getColor(R.color.color_999999));

            binding.ivZiting.setBackgroundResource(R.mipmap.ic_draw_zt_unsel);
            binding.tvZiting.setTextColor(MapApplication.instances.getResources().getColor(R.color.color_999999));
        } else if (type == 2) {
            binding.llYsContent.setVisibility(View.VISIBLE);
            binding.llNeirongContent.setVisibility(View.GONE);
            binding.llZtContent.setVisibility(View.GONE);

            binding.ivNeirong.setBackgroundResource(R.mipmap.ic_draw_txt_unsel);
            binding.tvNeirong.setTextColor(MapApplication.instances.getResources().getColor(R.color.color_999999));

            binding.ivYangshi.setBackgroundResource(R.mipmap.ic_draw_ys_sel);
            binding.tvYangshi.setTextColor(MapApplication.instances.getResources().getColor(R.color.color_3A5BFF));

            binding.ivZiting.setBackgroundResource(R.mipmap.ic_draw_zt_unsel);
            binding.tvZiting.setTextColor(MapApplication.instances.getResources().getColor(R.color.color_999999));
        } else if (type == 3) {
            binding.llZtContent.setVisibility(View.VISIBLE);
            binding.llNeirongContent.setVisibility(View.GONE);
            binding.llYsContent.setVisibility(View.GONE);

            binding.ivNeirong.setBackgroundResource(R.mipmap.ic_draw_txt_unsel);
            binding.tvNeirong.setTextColor(MapApplication.instances.getResources().getColor(R.color.color_999999));

            binding.ivYangshi.setBackgroundResource(R.mipmap.ic_draw_ys_unsel);
            binding.tvYangshi.setTextColor(MapApplication.instances.getResources().getColor(R.color.color_999999));

            binding.ivZiting.setBackgroundResource(R.mipmap.ic_draw_zt_sel);
            binding.tvZiting.setTextColor(MapApplication.instances.getResources().getColor(R.color.color_3A5BFF));
        }
    }

    private DrawTextColorBean buildDrawTextColorBean(int drawId, int colorId, String colorStr) {
        DrawTextColorBean drawTextColorBean = new DrawTextColorBean();
        drawTextColorBean.drawResId = drawId;
        drawTextColorBean.colorResId = colorId;
        drawTextColorBean.colorStr = colorStr;
        return drawTextColorBean;
    }

    /**
     * Sets the window background to a fully transparent color (0) and stretches the window over
     * the whole screen, so the layout's own root, whose taps are handled in the constructor,
     * covers the display.
     */
    protected void configWindow(Context context) {
        final Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void dismiss() {
        // After dismissing, removes every queued message so the delayed keyboard request cannot
        // run against a closed dialog.
        super.dismiss();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void hideSoftInput() {
        // The flag is cleared before hiding, so the next root tap dismisses the dialog and the
        // next show() requests the keyboard again; the keyboard is hidden using the editor's
        // window token.
        isOpenSoftInput = false;
        if (mInputManager != null) {
            mInputManager.hideSoftInputFromWindow(binding.etvContent.getWindowToken(), 0);
        }
    }
}
