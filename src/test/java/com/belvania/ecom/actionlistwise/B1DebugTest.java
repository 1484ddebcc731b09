package com.belvania.ecom.actionlistwise;

import static com.belvania.ecom.home.HomeJobsTest.idleUntil;
import static com.belvania.ecom.home.HomeJobsTest.support;
import static com.belvania.ecom.home.HomeJobsTest.unique;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belvania.ecom.R;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.home.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class B1DebugTest {
    @Test
    public void debug() throws Exception {
        support("startShop");
        new CommonDataHandler(RuntimeEnvironment.getApplication()).unique_id(unique());
        Home.member_id = "";
        Home.branchid = "";
        Intent search = new Intent(RuntimeEnvironment.getApplication(), CommonProList.class)
                .putExtra("common_from", "SearchListWise").putExtra("s_getSearchingKeywordFrmEditTxt", "r");
        CommonProList list = Robolectric.buildActivity(CommonProList.class, search).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_pro);
        for (int i = 0; i < 10; i++) {
            idleUntil(() -> false == true && false);
            System.out.println("DBG " + i + " url=" + list.url + " success=" + list.success + " limit=" + list.limit
                    + " adapter=" + (rows.getAdapter() == null ? null : rows.getAdapter().getItemCount())
                    + " alert=" + ShadowAlertDialog.getLatestAlertDialog()
                    + " h=" + rows.getHeight() + " children=" + rows.getChildCount());
            if (rows.getAdapter() != null) {
                rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            }
        }
        Intent empty = CommonProListJobsTest.category("no-such-category", "Nothing", "99");
        CommonProList none = Robolectric.buildActivity(CommonProList.class, empty).setup().get();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("DBG alert texts " + CommonProListJobsTest.dialogTexts(alert) + " showing=" + alert.isShowing());
    }
}
