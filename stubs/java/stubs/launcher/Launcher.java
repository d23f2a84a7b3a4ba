/*
 * Stand-in for ADempiere's client windows: does the host's part and no more. After Host.start():
 *   process <AD_Process.Value|class> [record=<id>] [<Param>=<value> ...]  runs it through ProcessBuilder
 *   set <Table> <id|new> <Column>=<value> ...  sets each value through the table's GridTab (callouts fire), then saves
 *   doc <Table> <id> <DocAction>  runs a document action (document validators fire)
 *   browse <AD_Browse.Name> <id,id,...> [<id>:<Column>=<value> ...] [<Param>=<value> ...]  the smart browser: loads
 *     the selected rows through its view, types each value into its cell (the browse field's callout fires) and runs
 *     the browser's process on the selection with the rows' values (T_Selection / T_Selection_Browse)
 * A process gets each parameter typed, else its AD_Process_Para default, as the client's parameter panel hands them on.
 */
package stubs.launcher;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.adempiere.exceptions.AdempiereException;
import org.adempiere.model.MBrowse;
import org.adempiere.model.MBrowseField;
import org.compiere.model.GridField;
import org.compiere.model.GridTab;
import org.compiere.model.GridWindow;
import org.compiere.model.GridWindowVO;
import org.compiere.model.MProcess;
import org.compiere.model.MQuery;
import org.compiere.model.MProcessPara;
import org.compiere.model.MTable;
import org.compiere.model.PO;
import org.compiere.model.Query;
import org.compiere.process.DocAction;
import org.compiere.process.ProcessInfo;
import org.compiere.process.ProcessInfoLog;
import org.compiere.util.DB;
import org.compiere.util.DisplayType;
import org.compiere.util.Env;
import org.compiere.util.Msg;
import org.eevolution.grid.BrowserRow;
import org.eevolution.grid.IBrowserTable;
import org.eevolution.services.dsl.ProcessBuilder;

public class Launcher {

	public static void main(String[] args) {
		Properties ctx = Host.start();
		int rc = 0;
		try {
			switch (args.length > 0 ? args[0] : "") {
				case "process" -> rc = process(ctx, args[1], Arrays.asList(args).subList(2, args.length)).isError() ? 1 : 0;
				case "set" -> rc = set(ctx, args[1], args[2], Arrays.asList(args).subList(3, args.length)) > 0 ? 0 : 1;
				case "doc" -> rc = doc(ctx, args[1], Integer.parseInt(args[2]), args[3]) ? 0 : 1;
				case "browse" -> rc = browse(ctx, args[1], Arrays.stream(args[2].split(",")).map(Integer::valueOf).toList(),
						Arrays.asList(args).subList(3, args.length)).isError() ? 1 : 0;
				default -> {
					System.out.println("usage: process <Value|class> [record=<id>] [P=v ...] | set <Table> <id|new> C=v ... | doc <Table> <id> <DocAction>"
							+ " | browse <Browse> <id,...> [<id>:C=v ...] [P=v ...]");
					rc = 2;
				}
			}
		} catch (Exception e) {
			System.out.println("ERROR: " + e);
			rc = 1;
		}
		System.exit(rc);
	}

	/** The AD_Process by Value, or by its class name */
	public static MProcess findProcess(Properties ctx, String name) {
		MProcess p = new Query(ctx, MProcess.Table_Name, "Value=? OR Classname=?", null).setParameters(name, name).first();
		if (p == null)
			throw new AdempiereException("No AD_Process " + name);
		return p;
	}

	public static ProcessInfo process(Properties ctx, String name, List<String> args) {
		return process(ctx, name, args, null);
	}

	/** Runs the process in the caller's transaction (trxName), or in its own one (null) as the client does */
	public static ProcessInfo process(Properties ctx, String name, List<String> args, String trxName) {
		MProcess process = findProcess(ctx, name);
		ProcessBuilder builder = ProcessBuilder.create(ctx).process(process.getAD_Process_ID());
		Map<String, String> typed = new LinkedHashMap<>();
		for (String arg : args)
			typed.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		String record = typed.remove("record");
		if (record != null) {
			// the table whose records the client offers the process on
			int tableId = DB.getSQLValue(null, "SELECT COALESCE(MIN(AD_Table_ID), 0) FROM AD_Table_Process WHERE AD_Process_ID=? AND IsActive='Y'",
					process.getAD_Process_ID());
			builder.withRecordId(tableId, Integer.parseInt(record));
			System.out.println("record: AD_Table_ID " + tableId + " (" + (tableId > 0 ? MTable.getTableName(ctx, tableId) : "none") + ") Record_ID " + record);
		}
		parameters(ctx, process, builder, typed);
		return execute(builder, trxName);
	}

	/** The parameters as the client's parameter panel hands them on: each one typed, else its default value */
	static void parameters(Properties ctx, MProcess process, ProcessBuilder builder, Map<String, String> typed) {
		for (MProcessPara para : process.getParameters()) {
			String value = typed.containsKey(para.getColumnName()) ? typed.remove(para.getColumnName())
					: para.getDefaultValue() == null ? null : Env.parseContext(ctx, 0, para.getDefaultValue(), false);
			if (value != null && !value.isEmpty())
				builder.withParameter(para.getColumnName(), convert(para.getAD_Reference_ID(), value));
		}
		if (!typed.isEmpty())
			throw new AdempiereException("No parameter " + typed.keySet() + " in " + process.getValue());
	}

	static ProcessInfo execute(ProcessBuilder builder, String trxName) {
		ProcessInfo pi;
		try {
			pi = trxName == null ? builder.execute() : builder.execute(trxName);
		} catch (AdempiereException e) {
			pi = builder.getProcessInfo();
			if (pi == null)
				throw e;
			if (!pi.isError()) {
				pi.setSummary(e.getMessage(), true);
			}
		}
		print(pi);
		return pi;
	}

	public static void print(ProcessInfo pi) {
		System.out.println("summary: " + pi.getSummary());
		System.out.println("error: " + pi.isError());
		ProcessInfoLog[] logs = pi.getLogs();
		if (logs != null)
			for (ProcessInfoLog log : logs)
				System.out.println("log: " + (log.getP_Msg() != null ? log.getP_Msg() : "") + (log.getP_Number() != null ? " " + log.getP_Number() : ""));
	}

	static Object convert(int displayType, String value) {
		if (value.isEmpty())
			return null;
		if (DisplayType.isID(displayType) || displayType == DisplayType.Integer)
			return Integer.valueOf(value);
		if (DisplayType.isNumeric(displayType))
			return new BigDecimal(value);
		if (DisplayType.isDate(displayType))
			return Timestamp.valueOf(value.length() == 10 ? value + " 00:00:00" : value);
		return value;
	}

	/** The first tab over the table, as a window opens it; row by id, or a new row */
	public static GridTab openTab(Properties ctx, String tableName, String id) {
		int tableId = MTable.getTable_ID(tableName);
		int windowId = DB.getSQLValue(null, "SELECT MIN(AD_Window_ID) FROM AD_Tab WHERE AD_Table_ID=? AND IsActive='Y'", tableId);
		if (windowId <= 0)
			throw new AdempiereException("No window for " + tableName);
		int windowNo = Env.createWindowNo(null);
		GridWindow window = new GridWindow(GridWindowVO.create(ctx, windowNo, windowId), true);
		int tabIndex = 0;
		while (window.getTab(tabIndex).getAD_Table_ID() != tableId)
			tabIndex++;
		window.initTab(tabIndex);
		GridTab tab = window.getTab(tabIndex);
		if (id.equals("new")) {
			tab.query(false, 0, 0);
			tab.dataNew(false);
		} else {
			MQuery query = new MQuery(tableName);
			// a table without a key column (AD_OrgInfo ...) is found by its parent
			String key = tab.getKeyColumnName().isEmpty() ? Arrays.stream(tab.getFields()).filter(GridField::isParentColumn)
					.findFirst().orElseThrow().getColumnName() : tab.getKeyColumnName();
			query.addRestriction(key, MQuery.EQUAL, Integer.valueOf(id));
			tab.setQuery(query);
			tab.query(false, 0, 0);
			if (tab.getRowCount() != 1)
				throw new AdempiereException("No " + tableName + " " + id);
			tab.setCurrentRow(0);
		}
		return tab;
	}

	/** Sets each value as a user types it (callouts fire), then saves; returns the record id or -1 */
	public static int set(Properties ctx, String tableName, String id, List<String> values) {
		GridTab tab = openTab(ctx, tableName, id);
		for (String arg : values) {
			String column = arg.substring(0, arg.indexOf('=')), value = arg.substring(arg.indexOf('=') + 1);
			GridField field = tab.getField(column);
			if (field == null)
				throw new AdempiereException("No field " + column + " in " + tableName);
			Object v = field.getDisplayType() == DisplayType.YesNo ? Boolean.valueOf("Y".equals(value) || "true".equals(value))
					: convert(field.getDisplayType(), value);
			String msg = tab.setValue(field, v);
			if (msg != null && !msg.isEmpty())
				System.out.println("set " + column + ": " + msg);
			// as the window's editor does after a change
			msg = tab.processFieldChange(field);
			if (msg != null && !msg.isEmpty())
				System.out.println("callout " + column + ": " + msg);
		}
		StringBuilder error = new StringBuilder(); // what the window's status bar shows
		tab.addDataStatusListener(e -> {
			if (e.isError())
				error.append(Msg.getMsg(ctx, e.getAD_Message())).append(e.getInfo() != null ? " " + e.getInfo() : "");
		});
		if (!tab.dataSave(true)) {
			System.out.println("not saved: " + error);
			return -1;
		}
		int recordId = tab.getRecord_ID();
		System.out.println("saved " + tableName + " " + recordId);
		return recordId;
	}

	public static boolean doc(Properties ctx, String tableName, int id, String action) throws Exception {
		PO po = MTable.get(ctx, tableName).getPO(id, null);
		if (!(po instanceof DocAction))
			throw new AdempiereException(tableName + " is not a document");
		DocAction doc = (DocAction) po;
		boolean ok = doc.processIt(action);
		po.saveEx();
		System.out.println((ok ? "done " : "failed ") + action + ": " + tableName + " " + id + " DocStatus=" + doc.getDocStatus()
				+ (ok ? "" : " " + doc.getProcessMsg()));
		return ok;
	}

	/** The smart browser's rows for the selected record ids, read through its view: one cell (GridField) per browse field */
	public static BrowserRow browserRows(Properties ctx, MBrowse browse, List<Integer> ids, String trxName) throws Exception {
		// the browser's table: the rows keep the values, a screen shows them
		BrowserRow rows = new BrowserRow((IBrowserTable) Proxy.newProxyInstance(Launcher.class.getClassLoader(),
				new Class<?>[] { IBrowserTable.class }, (proxy, method, args) -> null));
		List<MBrowseField> fields = browse.getFields();
		String sql = "SELECT " + fields.stream().map(f -> f.getAD_View_Column().getColumnSQL()).collect(Collectors.joining(", "))
				+ " FROM " + browse.getAD_View().getFromClause() + " WHERE " + browse.getFieldKey().getAD_View_Column().getColumnSQL() + "=?";
		int windowNo = Env.createWindowNo(null);
		for (int i = 0; i < fields.size(); i++)
			rows.addBrowserField(fields.get(i), i);
		try (PreparedStatement ps = DB.prepareStatement(sql, trxName)) {
			for (int r = 0; r < ids.size(); r++) {
				ps.setInt(1, ids.get(r));
				try (ResultSet rs = ps.executeQuery()) {
					if (!rs.next())
						throw new AdempiereException("No row " + ids.get(r) + " in " + browse.getName());
					for (int i = 0; i < fields.size(); i++) {
						GridField cell = MBrowseField.createGridFieldVO(fields.get(i), windowNo);
						Object value = rs.getObject(i + 1);
						cell.setValue(value instanceof BigDecimal && DisplayType.isID(cell.getDisplayType()) ? ((BigDecimal) value).intValue() : value, false);
						rows.setValue(r, i, cell);
					}
				}
			}
		}
		return rows;
	}

	/** Types a value into a cell as the browser's editor does: the cell takes it and the browse field's callout runs */
	public static String browserSet(Properties ctx, BrowserRow rows, int row, String column, Object value) {
		int col = column(rows, column);
		GridField cell = rows.getValue(row, col);
		Object old = cell.getValue();
		cell.setValue(value, false);
		return rows.processCallOut(ctx, cell.getWindowNo(), cell, value, old, row, col);
	}

	static int column(BrowserRow rows, String column) {
		return rows.getBrowserFields().entrySet().stream().filter(e -> e.getValue().getAD_View_Column().getColumnName().equals(column))
				.findFirst().orElseThrow(() -> new AdempiereException("No browse field " + column)).getKey();
	}

	/** Runs the browser's process on the selected rows, handing it each row's values by view column (T_Selection_Browse) */
	public static ProcessInfo browse(Properties ctx, MBrowse browse, List<Integer> ids, BrowserRow rows, String trxName) {
		return browse(ctx, browse, ids, rows, new LinkedHashMap<>(), trxName);
	}

	/** The same with the browser's process parameters (Name=value) */
	public static ProcessInfo browse(Properties ctx, MBrowse browse, List<Integer> ids, BrowserRow rows, Map<String, String> parameters,
			String trxName) {
		LinkedHashMap<Integer, LinkedHashMap<String, Object>> values = new LinkedHashMap<>();
		for (int r = 0; r < ids.size(); r++) {
			LinkedHashMap<String, Object> row = new LinkedHashMap<>();
			for (Map.Entry<Integer, MBrowseField> field : rows.getBrowserFields().entrySet())
				row.put(field.getValue().getAD_View_Column().getColumnName(), rows.getValue(r, field.getKey()).getValue());
			values.put(ids.get(r), row);
		}
		int tableId = browse.getFieldKey().getAD_View_Column().getAD_Column().getAD_Table_ID();
		ProcessBuilder builder = ProcessBuilder.create(ctx).process(browse.getAD_Process_ID()).withSelectedRecordsIds(tableId, ids, values);
		parameters(ctx, MProcess.get(ctx, browse.getAD_Process_ID()), builder, parameters);
		return execute(builder, trxName);
	}

	/** The browser from the command line: edits are <id>:<Column>=<value> */
	public static ProcessInfo browse(Properties ctx, String browseName, List<Integer> ids, List<String> edits) throws Exception {
		MBrowse browse = new Query(ctx, MBrowse.Table_Name, "Name=?", null).setParameters(browseName).first();
		if (browse == null)
			throw new AdempiereException("No AD_Browse " + browseName);
		BrowserRow rows = browserRows(ctx, browse, ids, null);
		Map<String, String> parameters = new LinkedHashMap<>();
		for (String edit : edits) {
			if (!edit.matches("\\d+:.*")) { // a parameter of the browser's process
				parameters.put(edit.substring(0, edit.indexOf('=')), edit.substring(edit.indexOf('=') + 1));
				continue;
			}
			int row = ids.indexOf(Integer.valueOf(edit.substring(0, edit.indexOf(':'))));
			String column = edit.substring(edit.indexOf(':') + 1, edit.indexOf('=')), value = edit.substring(edit.indexOf('=') + 1);
			String msg = browserSet(ctx, rows, row, column, convert(rows.getValue(row, column(rows, column)).getDisplayType(), value));
			if (msg != null && !msg.isEmpty())
				System.out.println("callout " + column + ": " + msg);
		}
		return browse(ctx, browse, ids, rows, parameters, null);
	}
}
