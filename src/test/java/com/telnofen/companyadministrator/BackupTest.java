/*
 * Checks the backup wiring. The manifest's backupAgentName must name MyBackupAgent. After
 * Robolectric creates the agent and runs its onCreate, the helper dispatcher must hold exactly one
 * helper, a SharedPreferencesBackupHelper under the key "myprefs".
 */
package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.backup.SharedPreferencesBackupHelper;

import com.telnofen.companyadministrator.activity.MyBackupAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

	@Test
	public void theManifestNamesMyBackupAgentAndItsOnCreateAddsThePreferencesHelper() {
		assertEquals(MyBackupAgent.class.getName(),
				RuntimeEnvironment.getApplication().getApplicationInfo().backupAgentName);

		MyBackupAgent agent = Robolectric.setupBackupAgent(MyBackupAgent.class);

		// The dispatcher and its mHelpers map are internal to BackupAgentHelper, so they are
		// reached by reflection; the map is keyed by the name passed to addHelper.
		Object dispatcher = ReflectionHelpers.callInstanceMethod(agent, "getDispatcher");
		Map<String, Object> helpers = ReflectionHelpers.getField(dispatcher, "mHelpers");
		assertEquals(1, helpers.size());
		assertTrue(helpers.get("myprefs") instanceof SharedPreferencesBackupHelper);
	}
}
