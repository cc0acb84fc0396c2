/*
 * Shows a score as digit images on a colored block inflated from layout_myscore, with an optional
 * caption. setScore picks the background color, shows or hides the caption, dot and decimal digit,
 * and draws the digits through setDigitImage, which reads the day/night preference on each call.
 * setScore also stores the score and decimal flag so that refreshTheme can later redraw the same
 * digits, dot icon and caption color for the current theme without changing visibility or
 * background. Call setScore before refreshTheme; until then the stored score is 0 and isFloat is
 * false, so a refresh draws the digit 0 alone.
 */
package com.renleria.vgtime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renleria.vgtime.base.BaseApplication;

import dxt.duke.union.R;

/**
 * 评分显示控件，布局为layout_myscore，按分数显示数字图片和背景色，并支持日间/夜间主题切换
 */
public class MyScoreImage extends RelativeLayout{
    
	private ImageView unitImage;            // 个位数
    private ImageView decimalImage;         // 小数位数
    
    /**
     * Separator between the unit and decimal digits; it is visible only in decimal mode, and only
     * refreshTheme sets its day or night icon.
     */
    private ImageView dotImage;
    
    /**
     * Kept after setScore so refreshTheme can rebuild both digits from it.
     */
    private float score;                        // 评分
    private boolean isFloat;                    // 是否小数
    
    /**
     * Block whose background color shows the score band chosen in setScore.
     */
    private RelativeLayout scoreView;
    private TextView textView;
    
    /**
     * Held for the resource lookups in refreshTheme.
     */
    private Context context;
    
    public MyScoreImage(Context context) {
        super(context);
        initViews(context);
    }

    public MyScoreImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
	
	/**
	 * Inflating with this as root attaches the layout's views under this control, so the
	 * findViewById calls below can find them; the lookups must come after the inflate or they
	 * return null.
	 */
	private void initViews(Context context) {
	    LayoutInflater.from(context).inflate(R.layout.layout_myscore,this);
	    
	    this.context = context;
	    
	    unitImage = (ImageView) findViewById(R.id.iv_myscore_unit);
        decimalImage = (ImageView) findViewById(R.id.iv_myscore_decimal);
        dotImage = (ImageView) findViewById(R.id.iv_myscore_dot);
        
        scoreView = (RelativeLayout) findViewById(R.id.view_myscore);
        
        textView = (TextView) findViewById(R.id.tv_myscore_text);
	}
	
	/**
	 * Redraws the whole control for one score: background band, caption visibility, and one or two
	 * digit images; isWithText only toggles the caption and is not stored, so refreshTheme never
	 * changes it.
	 */
	public void setScore(float score, boolean isWithText ,boolean isFloat){
	            
        this.score = score;
        this.isFloat = isFloat;
        
        // Each band includes its upper bound: 6.0 gets the worst color, 6.5 and 7.0 the normal
        // one, and 7.1 and up the good one.
        if (score <= 6) {
            scoreView.setBackgroundColor(getResources().getColor(R.color.myscore_worst));
        } else if (score <=7) {
            scoreView.setBackgroundColor(getResources().getColor(R.color.myscore_normal));
        } else {
            scoreView.setBackgroundColor(getResources().getColor(R.color.myscore_good));
        }
        
	    // GONE rather than INVISIBLE, so a hidden caption takes no layout space.
	    if (isWithText) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
	    
	    // A score of exactly 10 always takes the single-image path, because icon 10 draws the
	    // whole number; for 8.5 with isFloat true the unit digit is (int)8.5 = 8 and the decimal
	    // digit is (int)(85 % 10) = 5, so the control shows 8, dot, 5.
	    if (isFloat && (score != 10) ) {               // 如果两位数并且不是最高分
	        dotImage.setVisibility(View.VISIBLE);
	        // Both views are made visible again here, undoing a GONE left by an earlier
	        // whole-number call on the same control.
	        decimalImage.setVisibility(View.VISIBLE);
	        
	        // 显示个位数
	        setDigitImage(unitImage, (int) score);
	                
	        // 显示小数位数
	        setDigitImage(decimalImage,  (int) (score*10%10));
	                
	    } else {                                        // 如果为个位数
	        // In whole-number mode the int cast drops the fraction, so 7.9 with isFloat false
	        // shows just 7.
	        dotImage.setVisibility(View.GONE);
            decimalImage.setVisibility(View.GONE);
	        
            // 显示个位数
            setDigitImage(unitImage, (int) score);
	                
	    }
	    
	}
	
	/**
	 * 按当前日间/夜间模式为图片设置对应数字的图标
	 */
    private void setDigitImage (ImageView imageView, int num) {
        
        // The theme is read from the preference on every call, passing true as the fallback; each
        // branch maps 0 to 10 onto the matching day or night icon.
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            switch (num) {
            case 0:
                imageView.setImageResource(R.mipmap.iv_review_icon_0);
                break;
            case 1:
                imageView.setImageResource(R.mipmap.iv_review_icon_1);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.iv_review_icon_2);
                break;
            case 3:
                imageView.setImageResource(R.mipmap.iv_review_icon_3);
                break;
            case 4:
                imageView.setImageResource(R.mipmap.iv_review_icon_4);
                break;
            case 5:
                imageView.setImageResource(R.mipmap.iv_review_icon_5);
                break;
            case 6:
                imageView.setImageResource(R.mipmap.iv_review_icon_6);
                break;
            case 7:
                imageView.setImageResource(R.mipmap.iv_review_icon_7);
                break;
            case 8:
                imageView.setImageResource(R.mipmap.iv_review_icon_8);
                break;
            case 9:
                imageView.setImageResource(R.mipmap.iv_review_icon_9);
                break;
            case 10:
                imageView.setImageResource(R.mipmap.iv_review_icon_10);
                break;    
            // A number outside 0 to 10 sets no resource, so the image view keeps whatever icon it
            // held before.
            default:        
                break;
            }  
        } else {
            switch (num) {
                case 0:
                    imageView.setImageResource(R.mipmap.iv_review_icon_0_night);
                    break;
                case 1:
                    imageView.setImageResource(R.mipmap.iv_review_icon_1_night);
                    break;
                case 2:
                    imageView.setImageResource(R.mipmap.iv_review_icon_2_night);
                    break;
                case 3:
                    imageView.setImageResource(R.mipmap.iv_review_icon_3_night);
                    break;
                case 4:
                    imageView.setImageResource(R.mipmap.iv_review_icon_4_night);
                    break;
                case 5:
                    imageView.setImageResource(R.mipmap.iv_review_icon_5_night);
                    break;
                case 6:
                    imageView.setImageResource(R.mipmap.iv_review_icon_6_night);
                    break;
                case 7:
                    imageView.setImageResource(R.mipmap.iv_review_icon_7_night);
                    break;
                case 8:
                    imageView.setImageResource(R.mipmap.iv_review_icon_8_night);
                    break;
                case 9:
                    imageView.setImageResource(R.mipmap.iv_review_icon_9_night);
                    break;
                case 10:
                    imageView.setImageResource(R.mipmap.iv_review_icon_10_night);
                    break;    
                default:        
                    break;
            }  
        }     
    }
    
    /**
     * Re-applies day or night resources to the dot, the caption text color and the digits, using
     * the score and flag saved by setScore; its digit mapping mirrors setDigitImage, so any icon
     * change must be made in both places.
     */
    public void refreshTheme() {
        
        if (BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true)) {
            
            // The dot is re-themed even when setScore has hidden it, so it is already correct if a
            // later setScore shows it.
            dotImage.setImageResource(R.mipmap.iv_review_icon_point);
            // In this class the caption color is set only here, so it follows the theme only after
            // refreshTheme runs.
            textView.setTextColor(context.getResources().getColor(R.color.white));
            
            // Uses the same truncation as setScore: 8.5 selects icon 8, and 10 selects the single
            // ten icon.
            switch ((int)score) {
            case 0:
                unitImage.setImageResource(R.mipmap.iv_review_icon_0);
                break;
            case 1:
                unitImage.setImageResource(R.mipmap.iv_review_icon_1);
                break;
            case 2:
                unitImage.setImageResource(R.mipmap.iv_review_icon_2);
                break;
            case 3:
                unitImage.setImageResource(R.mipmap.iv_review_icon_3);
                break;
            case 4:
                unitImage.setImageResource(R.mipmap.iv_review_icon_4);
                break;
            case 5:
                unitImage.setImageResource(R.mipmap.iv_review_icon_5);
                break;
            case 6:
                unitImage.setImageResource(R.mipmap.iv_review_icon_6);
                break;
            case 7:
                unitImage.setImageResource(R.mipmap.iv_review_icon_7);
                break;
            case 8:
                unitImage.setImageResource(R.mipmap.iv_review_icon_8);
                break;
            case 9:
                unitImage.setImageResource(R.mipmap.iv_review_icon_9);
                break;
            case 10:
                unitImage.setImageResource(R.mipmap.iv_review_icon_10);
                break;    
            // A score whose integer part falls outside 0 to 10 keeps the previous unit icon.
            default:        
                break;
            }
            
            // Mirrors the visibility rule in setScore, so the decimal image is redrawn only when
            // it is shown.
            if (isFloat && (score != 10) ) {               // 如果两位数并且不是最高分
                
                // Recomputes the decimal digit the same way setScore does; for example 8.5 gives
                // 85 % 10 = 5.
                switch ((int)(score*10%10)) {
                case 0:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_0);
                    break;
                case 1:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_1);
                    break;
                case 2:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_2);
                    break;
                case 3:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_3);
                    break;
                case 4:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_4);
                    break;
                case 5:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_5);
                    break;
                case 6:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_6);
                    break;
                case 7:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_7);
                    break;
                case 8:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_8);
                    break;
                case 9:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_9);
                    break;
                case 10:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_10);
                    break;    
                default:        
                    break;
                } 
            }
        } else {
            // Night branch: the same steps as the day branch, using night icons and the night
            // caption color.
            dotImage.setImageResource(R.mipmap.iv_review_icon_point_night);
            textView.setTextColor(context.getResources().getColor(R.color.night_dark_gray));
            
            switch ((int)score) {
            case 0:
                unitImage.setImageResource(R.mipmap.iv_review_icon_0_night);
                break;
            case 1:
                unitImage.setImageResource(R.mipmap.iv_review_icon_1_night);
                break;
            case 2:
                unitImage.setImageResource(R.mipmap.iv_review_icon_2_night);
                break;
            case 3:
                unitImage.setImageResource(R.mipmap.iv_review_icon_3_night);
                break;
            case 4:
                unitImage.setImageResource(R.mipmap.iv_review_icon_4_night);
                break;
            case 5:
                unitImage.setImageResource(R.mipmap.iv_review_icon_5_night);
                break;
            case 6:
                unitImage.setImageResource(R.mipmap.iv_review_icon_6_night);
                break;
            case 7:
                unitImage.setImageResource(R.mipmap.iv_review_icon_7_night);
                break;
            case 8:
                unitImage.setImageResource(R.mipmap.iv_review_icon_8_night);
                break;
            case 9:
                unitImage.setImageResource(R.mipmap.iv_review_icon_9_night);
                break;
            case 10:
                unitImage.setImageResource(R.mipmap.iv_review_icon_10_night);
                break;    
            default:        
                break;
            }
            
            if (isFloat && (score != 10) ) {               // 如果两位数并且不是最高分
                
                switch ((int)(score*10%10)) {
                case 0:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_0_night);
                    break;
                case 1:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_1_night);
                    break;
                case 2:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_2_night);
                    break;
                case 3:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_3_night);
                    break;
                case 4:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_4_night);
                    break;
                case 5:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_5_night);
                    break;
                case 6:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_6_night);
                    break;
                case 7:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_7_night);
                    break;
                case 8:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_8_night);
                    break;
                case 9:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_9_night);
                    break;
                case 10:
                    decimalImage.setImageResource(R.mipmap.iv_review_icon_10_night);
                    break;    
                default:        
                    break;
                } 
            }
            
        }
        
    }
}
