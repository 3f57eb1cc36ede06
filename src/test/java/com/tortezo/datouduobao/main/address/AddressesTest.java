/*
 * Exercises the address screens against the StandInServer. The first test walks the list and
 * editor through create, edit and delete. Each editor is built from the intent the list started,
 * with the list paused behind it while the editor is up and resumed after it closes, so the list's
 * refresh can be awaited. The second test feeds the editor bad input in the order its checks run
 * and expects each refusal's toast, an editor left open and no new row. The helpers find fields by
 * hint and rows by the name they show, and simulate a finger drag on a picker wheel.
 */
package com.tortezo.datouduobao.main.address;

import static com.tortezo.datouduobao.main.order.ShopOrderScreens.texts;
import static com.tortezo.datouduobao.main.order.ShopOrderScreens.views;
import static com.tortezo.datouduobao.main.order.ShopOrderScreens.waitFor;
import static com.tortezo.datouduobao.main.order.ShopOrderScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.tortezo.datouduobao.core.ToastHelper;
import com.tortezo.datouduobao.main.order.ShopOrderScreens;
import com.tortezo.datouduobao.main.view.DBPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AddressesTest {

    @Test
    public void anAddressIsCreatedThroughThePickerEditedAndDeleted() {
        ShopOrderScreens.startShop();
        ActivityController<DBAddressManagerActivity> managerCtl = Robolectric.buildActivity(DBAddressManagerActivity.class).setup();
        DBAddressManagerActivity manager = managerCtl.get();
        waitFor(() -> texts(manager).contains("李四"));

        // create: fields, the region from the picker (assets/addresses.json), save
        withText(manager.getWindow().getDecorView(), "新建收货地址").performClick();
        DBAddressCreateActivity create = open(managerCtl, shadowOf(manager).getNextStartedActivity());
        fill(create, "收货人姓名", "张三");
        fill(create, "手机号码", "13812345678");
        fill(create, "详细地址", "天河路1号");
        ((View) withText(create.getWindow().getDecorView(), "省、市、区").getParent()).performClick();
        // The region label's parent opened the picker. The first wheel in view order is the
        // province wheel; the second, read in the wait below, is the city wheel that follows it.
        DBPickerView provinces = views(create.getWindow().getDecorView(), DBPickerView.class).get(0);
        // A 40 pixel upward drag moves the province wheel; the wait then allows for the wheel
        // settling and the city wheel refilling on the main looper.
        drag(provinces, -40);
        waitFor(() -> provinces.getSelectedText().equals("广东省")
                && views(create.getWindow().getDecorView(), DBPickerView.class).get(1).getSelectedText().equals("广州市"));
        withText(create.getWindow().getDecorView(), "完成").performClick();
        // The editor shows the region joined by 、 while the list shows it run together with the
        // street.
        assertTrue(texts(create).contains("广东省、广州市、天河区"));
        save(managerCtl, create, "保存");
        waitFor(() -> texts(manager).contains("广东省广州市天河区天河路1号"));
        assertTrue(texts(manager).contains("张三"));

        // edit it: the editor opens filled in, the list shows the new name
        ((View) withText(row(manager, "张三"), "编辑").getParent()).performClick();
        // The edit label's parent inside the created address's row started this editor, which
        // should open with that address filled in.
        DBAddressCreateActivity edit = open(managerCtl, shadowOf(manager).getNextStartedActivity());
        assertTrue(texts(edit).contains("修改地址"));
        assertEquals("13812345678", field(edit, "手机号码").getText().toString());
        fill(edit, "收货人姓名", "王五");
        save(managerCtl, edit, "保存");
        waitFor(() -> texts(manager).contains("王五"));
        assertFalse(texts(manager).contains("张三"));

        // delete it after the confirm dialog
        ((View) withText(row(manager, "王五"), "删除").getParent()).performClick();
        // The delete goes through only after the confirm button is pressed; the dialog is taken as
        // the latest one shown.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> !texts(manager).contains("王五"));
        assertTrue(texts(manager).contains("李四"));
    }

    @Test
    public void anEmptyNameOrPhoneOrAMalformedPhoneIsRefused() {
        StandInServer server = ShopOrderScreens.startShop();
        int before = server.store.table("shop_addresses").size();
        DBAddressCreateActivity create = Robolectric.buildActivity(DBAddressCreateActivity.class).setup().get();
        View save = withText(create.getWindow().getDecorView(), "保存");
        save.performClick();
        assertEquals("请输入收货人姓名", ToastHelper.lastMessage);
        // A name of only spaces is refused like an empty one.
        fill(create, "收货人姓名", "  ");
        save.performClick();
        assertEquals("请输入收货人姓名", ToastHelper.lastMessage);
        fill(create, "收货人姓名", "张三");
        save.performClick();
        assertEquals("请输入手机号码", ToastHelper.lastMessage);
        // Eleven digits but starting with 12, so it passes the empty check and fails the format
        // check that follows.
        fill(create, "手机号码", "12812345678");
        save.performClick();
        assertEquals("请输入正确的手机号", ToastHelper.lastMessage);
        // Every refusal leaves the editor open and the address table at its earlier size.
        assertFalse(create.isFinishing());
        assertEquals(before, server.store.table("shop_addresses").size());
    }

    /** Starts the editor the list asked for, with the list paused behind it. */
    private static DBAddressCreateActivity open(ActivityController<DBAddressManagerActivity> managerCtl, Intent intent) {
        assertEquals(DBAddressCreateActivity.class.getName(), intent.getComponent().getClassName());
        // The list is paused by hand because Robolectric only records the started intent and does
        // not move the list through its lifecycle.
        managerCtl.pause();
        return Robolectric.buildActivity(DBAddressCreateActivity.class, intent).setup().get();
    }

    /** Saves and, when the editor has closed, brings the list back. */
    private static void save(ActivityController<DBAddressManagerActivity> managerCtl, DBAddressCreateActivity editor, String button) {
        withText(editor.getWindow().getDecorView(), button).performClick();
        // The editor finishing marks the end of the save round trip; the toast is checked only
        // after that.
        waitFor(editor::isFinishing);
        assertEquals("保存成功", ToastHelper.lastMessage);
        // Resuming the list is what the following waits expect to bring the changed address into
        // view.
        managerCtl.resume();
    }

    private static EditText field(DBAddressCreateActivity activity, String hint) {
        for (EditText e : views(activity.getWindow().getDecorView(), EditText.class)) {
            // getHint returns a CharSequence, so contentEquals compares its characters rather than
            // object identity.
            if (hint.contentEquals(e.getHint())) {
                return e;
            }
        }
        // A missing field fails the test and names its hint, instead of failing later with a
        // NullPointerException.
        throw new AssertionError("no field " + hint);
    }

    private static void fill(DBAddressCreateActivity activity, String hint, String text) {
        field(activity, hint).setText(text);
    }

    private static View row(DBAddressManagerActivity manager, String name) {
        for (DBAddressManagerCellView cell : views(manager.getWindow().getDecorView(), DBAddressManagerCellView.class)) {
            // The first cell whose shown texts include the name is taken.
            if (texts(cell).contains(name)) {
                return cell;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** A finger drag of dy pixels on a picker wheel. */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // The drag starts at the view's center; only y moves.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move is stamped 50 ms after the down and the up 50 ms after that, giving the wheel a
        // drag with a speed to work from.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
