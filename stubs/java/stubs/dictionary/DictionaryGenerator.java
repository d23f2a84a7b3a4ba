/*
 * Stand-in for ADempiere's seed database (which can't be had): writes the DDL and the application
 * dictionary rows (AD_Table, AD_Column, AD_Element, AD_Sequence) for every
 * org.adempiere.core.domains.models.I_* interface of the base jar and of this plug-in, read by
 * reflection. Usage: DictionaryGenerator <out.sql> <plug-in classes dir>. The SQL is not tracked.
 */
package stubs.dictionary;

import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.stream.Stream;

public class DictionaryGenerator {

	static final String PKG = "org.adempiere.core.domains.models.";
	/** The table ids the plug-in's code names by number */
	static final Map<String, Integer> FIXED_IDS = Map.of("C_Invoice", 318);

	record Col(String name, String sqlType, int ref, boolean key) {}

	public static void main(String[] args) throws Exception {
		LogManager.getLogManager().reset();
		Logger.getLogger("").setLevel(Level.OFF);
		Map<String, Boolean> ifaces = new TreeMap<>(); // class name -> is plug-in's
		String baseJar = new File(org.adempiere.core.domains.models.I_AD_Table.class.getProtectionDomain()
				.getCodeSource().getLocation().toURI()).getPath();
		try (JarFile jar = new JarFile(baseJar)) {
			jar.stream().map(e -> e.getName()).filter(n -> n.matches("org/adempiere/core/domains/models/I_[^$]+\\.class"))
					.forEach(n -> ifaces.put(n.replace('/', '.').replace(".class", ""), false));
		}
		Path own = Path.of(args[1], "org/adempiere/core/domains/models");
		try (Stream<Path> s = Files.list(own)) {
			s.map(p -> p.getFileName().toString()).filter(n -> n.matches("I_[^$]+\\.class"))
					.forEach(n -> ifaces.put(PKG + n.replace(".class", ""), true));
		}
		Map<String, Object[]> tables = new TreeMap<>(String.CASE_INSENSITIVE_ORDER); // name -> {access, own, cols}
		for (String cn : ifaces.keySet()) {
			Class<?> c = Class.forName(cn);
			String table = (String) c.getField("Table_Name").get(null);
			Object access = c.getField("accessLevel").get(null);
			tables.put(table, new Object[] { ((BigDecimal) access).intValue(), ifaces.get(cn), columns(c, table) });
		}
		try (PrintWriter out = new PrintWriter(args[0], "UTF-8")) {
			out.println("SET client_min_messages = warning;");
			int tableId = 100, columnId = 100, sequenceId = 100;
			Map<String, Integer> elements = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
			StringBuilder dict = new StringBuilder();
			for (Map.Entry<String, Object[]> t : tables.entrySet()) {
				String table = t.getKey();
				@SuppressWarnings("unchecked")
				List<Col> cols = (List<Col>) t.getValue()[2];
				boolean hasKey = cols.stream().anyMatch(Col::key);
				List<String> ddl = new ArrayList<>();
				for (Col col : cols) {
					String def = switch (col.name().toLowerCase()) {
						case "created", "updated" -> " DEFAULT now()";
						case "isactive" -> " DEFAULT 'Y'";
						case "ad_client_id", "ad_org_id", "createdby", "updatedby" -> " DEFAULT 0";
						default -> "";
					};
					ddl.add('"' + col.name().toLowerCase() + "\" " + col.sqlType() + def + (col.key() ? " PRIMARY KEY" : ""));
				}
				out.println("CREATE TABLE " + table + " (" + String.join(", ", ddl) + ");");
				// Apart from C_Invoice, table ids are handed out from 100 in case-insensitive name
				// order, skipping the fixed ids, so they do not match the AD_Table_ID values of
				// ADempiere's own seed data.
				int id = FIXED_IDS.getOrDefault(table, 0);
				if (id == 0) {
					while (FIXED_IDS.containsValue(tableId))
						tableId++;
					id = tableId++;
				}
				String entityType = (Boolean) t.getValue()[1] ? "EX" : "D";
				dict.append(String.format("INSERT INTO AD_Table (AD_Table_ID, TableName, Name, AccessLevel, EntityType, IsView, IsChangeLog, IsDeleteable, IsHighVolume, IsSecurityEnabled, IsDocument, ReplicationType) VALUES (%d, '%s', '%s', '%s', '%s', 'N', 'N', 'Y', 'N', 'N', '%s', 'L');%n",
						id, table, table, t.getValue()[0], entityType,
						cols.stream().anyMatch(c -> c.name().equals("DocStatus")) ? "Y" : "N"));
				List<String> rows = new ArrayList<>();
				String identifier = Stream.of("Name", "DocumentNo", "Value").filter(n -> cols.stream().anyMatch(c -> c.name().equals(n)))
						.findFirst().orElse(null);
				int seq = 10;
				for (Col col : cols) {
					Integer el = elements.get(col.name());
					if (el == null) {
						el = 100 + elements.size();
						elements.put(col.name(), el);
					}
					String n = col.name();
					// AD_ClientInfo, AD_OrgInfo ...: the one parent is the record they extend
					String extended = table.endsWith("Info") ? table.substring(0, table.length() - 4) + "_ID" : null;
					boolean parent = !hasKey && col.sqlType().startsWith("NUMERIC(10)") && n.endsWith("_ID")
							&& (cols.stream().anyMatch(c -> c.name().equals(extended)) ? n.equals(extended)
									: !n.equals("AD_Client_ID") && !n.equals("AD_Org_ID") && !n.equals("Parent_ID"));
					int ref = col.ref() == 19 && !tables.containsKey(n.substring(0, n.length() - 3)) ? 11 : col.ref();
					boolean updateable = !n.equals("AD_Client_ID") && !n.equals("Created") && !n.equals("CreatedBy") && !col.key();
					// Every column row gets IsMandatory 'N' and its Name is just the column name,
					// unlike ADempiere's dictionary, where columns such as AD_Client_ID are
					// mandatory and names are readable labels.
					rows.add(String.format("(%d, %d, '%s', '%s', %d, %d, %d, '%s', '%s', 'N', '%s', '%s', 'N', 'N', 'Y', 0, '%s', %d)",
							columnId++, id, n, n, el, ref, ref == 10 ? 4000 : 22, col.key() ? "Y" : "N", parent ? "Y" : "N",
							updateable ? "Y" : "N", n.equals(identifier) ? "Y" : "N", entityType, seq));
					seq += 10;
				}
				dict.append("INSERT INTO AD_Column (AD_Column_ID, AD_Table_ID, ColumnName, Name, AD_Element_ID, AD_Reference_ID, FieldLength, IsKey, IsParent, IsMandatory, IsUpdateable, IsIdentifier, IsTranslated, IsEncrypted, IsAllowLogging, Version, EntityType, SeqNo) VALUES\n")
						.append(String.join(",\n", rows)).append(";\n");
				dict.append(String.format("INSERT INTO AD_Sequence (AD_Sequence_ID, Name, IsTableID, IsAutoSequence, IncrementNo, StartNo, CurrentNext, CurrentNextSys) VALUES (%d, '%s', 'Y', 'Y', 1, 1000000, 2000000, 50000);%n",
						sequenceId++, table));
			}
			out.print(dict);
			List<String> rows = new ArrayList<>();
			// Each element's Name and PrintName repeat its ColumnName, and every element gets
			// EntityType 'D', whereas ADempiere's own elements carry readable names.
			elements.forEach((n, id) -> rows.add(String.format("(%d, '%s', '%s', '%s', 'D')", id, n, n, n)));
			out.println("INSERT INTO AD_Element (AD_Element_ID, ColumnName, Name, PrintName, EntityType) VALUES\n" + String.join(",\n", rows) + ";");
			out.printf("UPDATE AD_Sequence SET CurrentNextSys = %d WHERE Name IN ('AD_Table', 'AD_Column', 'AD_Element', 'AD_Sequence');%n",
					Math.max(columnId, 100 + elements.size()) + 1000);
		}
		System.exit(0);
	}

	static List<Col> columns(Class<?> c, String table) {
		Map<String, Col> cols = new LinkedHashMap<>();
		TreeSet<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
		for (Field f : c.getFields())
			if (f.getName().startsWith("COLUMNNAME_"))
				try {
					names.add((String) f.get(null));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
		for (String n : names) {
			Class<?> type = type(c, n);
			boolean id = n.endsWith("_ID");
			Col col;
			if (type == int.class || type == Integer.class) {
				if (n.equalsIgnoreCase(table + "_ID"))
					col = new Col(n, "NUMERIC(10)", 13, true);
				else
					col = new Col(n, "NUMERIC(10)", id ? 19 : n.endsWith("By") ? 18 : n.endsWith("_Acct") ? 25 : 11, false);
			} else if (type == BigDecimal.class)
				col = new Col(n, "NUMERIC", n.contains("Qty") ? 29 : n.contains("Amt") || n.contains("Price") ? 12 : 22, false);
			else if (type == Timestamp.class)
				col = new Col(n, "TIMESTAMP", n.equals("Created") || n.equals("Updated") ? 16 : 15, false);
			else if (type == boolean.class || type == Boolean.class)
				col = new Col(n, "CHAR(1)", 20, false);
			else if (type == byte[].class)
				col = new Col(n, "BYTEA", 23, false);
			else if (id)
				col = new Col(n, "NUMERIC(10)", 28, false);
			else
				col = new Col(n, "VARCHAR", 10, false);
			cols.put(n, col);
		}
		return new ArrayList<>(cols.values());
	}

	/** The Java type of a column, from its getter (or setter) in the interface */
	static Class<?> type(Class<?> c, String n) {
		for (String g : new String[] { "get" + n, "is" + n, n.startsWith("Is") ? "is" + n.substring(2) : null }) {
			if (g == null)
				continue;
			try {
				return c.getMethod(g).getReturnType();
			} catch (NoSuchMethodException e) {
				// next form
			}
		}
		for (Method m : c.getMethods())
			if (m.getName().equals("set" + n) && m.getParameterCount() == 1)
				return m.getParameterTypes()[0];
		return String.class;
	}
}
