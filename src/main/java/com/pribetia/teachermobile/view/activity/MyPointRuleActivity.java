/*
 * Shows the points rules. onCreate starts a PointBiz.getPointRule request with the loading
 * animation running. Each of the three callbacks stops the animation. On success, ruleText turns
 * the parsed result, of whatever shape, into plain text for the TextView; on failure a toast shows
 * the message.
 */
package com.pribetia.teachermobile.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.PointBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IPointsBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.widget.LVCircularJump;

import java.util.Collection;
import java.util.Map;

/**
 * 积分规则：显示 PointBiz.getPointRule 取回的规则内容。
 */
public class MyPointRuleActivity extends BaseActivity {

    private TextView tvRule;
    private LVCircularJump lvLoading;
    private IPointsBiz pointsBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypoint_rule);
        findViewById(R.id.tv_point_rule_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRule = (TextView) findViewById(R.id.tv_point_rule);
        lvLoading = (LVCircularJump) findViewById(R.id.lv_point_rule_loading);
        pointsBiz = new PointBiz();
        getPointRule();
    }

    private void getPointRule() {
        lvLoading.setVisibility(View.VISIBLE);
        lvLoading.startAnim();
        pointsBiz.getPointRule(this, new OnCommonRetrofitListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                String rule = ruleText(result);
                // If ruleText yields nothing, for example for null or an empty list, a fixed
                // placeholder is shown instead.
                tvRule.setText(rule.length() > 0 ? rule : "暂无积分规则");
            }

            @Override
            public void onFail() {
                hideLoading();
                ToastUtil.shortToast(MyPointRuleActivity.this, "请求失败");
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
                ToastUtil.shortToast(MyPointRuleActivity.this, msg);
            }
        });
    }

    private void hideLoading() {
        lvLoading.stopAnim();
        lvLoading.setVisibility(View.GONE);
    }

    /**
     * 规则数据按 Gson 解析出的原样显示：文本（可含 HTML）直接显示，列表每项一行，对象的各个值并排一行
     */
    private String ruleText(Object data) {
        // Recursive. Example: the list ["a", {"k":"b","n":2.0}] gives "a" + "\n" + "b  2", because
        // list items are joined with newlines, map values with two spaces, and 2.0 prints as 2.
        StringBuilder sb = new StringBuilder();
        if (data == null) {
            return "";
        } else if (data instanceof Collection) {
            for (Object item : (Collection<?>) data) {
                String line = ruleText(item);
                // Items that turn into empty text are skipped, so they add no blank lines or
                // leading separators.
                if (line.length() > 0) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append(line);
                }
            }
        } else if (data instanceof Map) {
            for (Object value : ((Map<?, ?>) data).values()) {
                String part = ruleText(value);
                if (part.length() > 0) {
                    if (sb.length() > 0) {
                        // The separator depends on the value being appended: a nested collection
                        // starts on a new line, anything else stays on the same line.
                        sb.append(value instanceof Collection ? "\n" : "  ");
                    }
                    sb.append(part);
                }
            }
        } else if (data instanceof Double && (Double) data == Math.rint((Double) data)) {
            // Gson 把 JSON 数字读成 Double，整数去掉 ".0"
            sb.append(((Double) data).longValue());
        } else {
            String text = data.toString();
            // Only text containing "<" goes through Html.fromHtml; the rendered text is trimmed so
            // trailing newlines from block tags are dropped.
            sb.append(text.contains("<") ? Html.fromHtml(text).toString().trim() : text);
        }
        return sb.toString();
    }
}
