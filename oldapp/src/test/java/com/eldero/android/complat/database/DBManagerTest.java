/*
 * Exercises the per-table DBManager that DbUtils hands out for HNUserInfoBean with a String key,
 * against a greenDAO database opened on the Robolectric application before each test and closed
 * after it. The tests show that insertOrReplace overwrites a row with the same accid, that insert
 * answers false on a key clash, and that deleteAll empties the table.
 */
package com.eldero.android.complat.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.utils.DbUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DbUtils的各表封装（DBManager）在greenDAO库里存取 */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    private DBManager<HNUserInfoBean, String> users;

    @Before
    public void openDb() {
        DbUtils.getInstance().init(RuntimeEnvironment.getApplication());
        users = DbUtils.getInstance().user();
    }

    @After
    public void closeDb() {
        DbUtils.getInstance().close();
    }

    /**
     * Fills only the two fields the tests compare; two beans with the same accid collide, which
     * both tests rely on.
     */
    private static HNUserInfoBean user(String accid, String loginname) {
        HNUserInfoBean bean = new HNUserInfoBean();
        bean.setAccid(accid);
        bean.setLoginname(loginname);
        return bean;
    }

    @Test
    public void storesReplacesAndReadsBackByKey() {
        assertTrue(users.insertOrReplace(user("a1", "zhang")));
        assertTrue(users.insertOrReplace(user("a1", "li")));
        // greenDAO's unique() throws when more than one row matches, so this read also shows that
        // the replace left a single row.
        HNUserInfoBean read = users.queryBuilder().build().unique();
        assertEquals("li", read.getLoginname());
    }

    @Test
    public void writeThatBreaksTheKeyAnswersFalseAndDeleteAllEmptiesTheTable() {
        assertTrue(users.insert(user("a1", "zhang")));
        // The second insert clashes on accid, and the wrapper reports this as false instead of
        // throwing.
        assertFalse(users.insert(user("a1", "li")));
        assertTrue(users.deleteAll());
        assertNull(users.queryBuilder().build().unique());
    }
}
