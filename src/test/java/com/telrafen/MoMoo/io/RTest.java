/*
 * Runs aapt to dump the packaged resource table, keeps each spec line up to its name, then
 * requires every public R.drawable and R.raw field to match one spec at its id. It also requires
 * that there be no other specs.
 */
package com.telrafen.MoMoo.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class RTest {
	@Test
	public void packagedTableHoldsEachResourceAtItsId() throws Exception {
		Process aapt = new ProcessBuilder("aapt", "dump", "resources", "target/app.ap_").redirectErrorStream(true).start();
		Set<String> specs = new HashSet<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(aapt.getInputStream(), "UTF-8"));
		for (String line; (line = reader.readLine()) != null;) {
			line = line.trim();
			if (line.startsWith("spec resource ")) {
				// The cut keeps the colon after the name and drops the text after it.
				specs.add(line.substring(0, line.indexOf(": ") + 1));
			}
		}
		// Waits only after reading all output, so a full pipe cannot stall aapt.
		assertEquals(0, aapt.waitFor());
		int expected = 0;
		for (Class<?> type : new Class<?>[] { R.drawable.class, R.raw.class }) {
			for (Field field : type.getFields()) {
				// For example, id 0x7f020001 formats as eight zero-padded hex digits after 0x.
				String spec = String.format("spec resource 0x%08x com.telrafen.MoMoo.io:%s/%s:", field.getInt(null), type.getSimpleName(), field.getName());
				assertTrue(spec, specs.contains(spec));
				expected++;
			}
		}
		// Equal counts mean the table holds no resource that is absent from these classes.
		assertEquals(expected, specs.size());
	}
}
