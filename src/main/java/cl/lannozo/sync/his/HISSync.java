/*
 * Copies admissions chosen by a where clause into three HIS tables. Call setWhereClause before
 * sync. sync loads the matching EX_Admission records for the context client, creates each one's
 * episode, and then runs syncAdmission. A RuntimeException from either step is added to errorMsg,
 * and the loop goes on with the next admission. existsAdmission resolves a partner the same way
 * syncAdmission does, then checks for an admission with status 'IP'.
 */
package cl.lannozo.sync.his;

import cl.lannozo.healthcare.model.MAdmission;
import cl.lannozo.sync.interfaces.Creator;

import java.sql.SQLException;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.Query;
import org.compiere.util.DB;
import org.compiere.util.Env;

public class HISSync implements Creator {

	/**
	 * Passed as given to the Query in sync.
	 */
	private String whereClause;
	/**
	 * Reset at the start of each sync. It stays null when no admission fails, and that is what the
	 * return value of sync reports.
	 */
	private String errorMsg;

	@Override
	public void setWhereClause(String whereClause) {
		this.whereClause = whereClause;
	}

	/** For each EX_Admission of the where clause: partner and episode (MAdmission.createEpisode), then the HIS rows */
	@Override
	public boolean sync(String msg) {
		errorMsg = null;
		// setClient_ID limits the records to the client in the current context.
		for (MAdmission admission : new Query(Env.getCtx(), MAdmission.Table_Name, whereClause, null).setClient_ID().<MAdmission>list()) {
			try {
				admission.createEpisode();
				syncAdmission(admission);
			} catch (RuntimeException e) {
				// Failures are joined with "; ". Two failures give, for example, "A100: msg1;
				// B200: msg2".
				errorMsg = (errorMsg == null ? "" : errorMsg + "; ") + admission.getValue() + ": " + e.getMessage();
			}
		}
		return errorMsg == null;
	}

	@Override
	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Writes three linked rows in order: his_admission, then his_resourceadmission, then
	 * his_resourceuse. Each row stores the id of the one before it, so the order cannot change. An
	 * SQLException in the his_admission or his_resourceadmission insert is printed and thrown as an
	 * AdempiereException. At any other step it is only printed, and the later steps still run.
	 */
	public void syncAdmission(MAdmission admission)
    {
			int admissionId = 0;
			int bpId = 0;
			// The partner is matched by value, a hyphen and valuevalidator, compared against the
			// TaxID of the admission's partner. That TaxID must have the same form, and the first
			// matching row is used.
			String sqlbp = "select C_Bpartner_ID FROM C_BPartner WHERE value||'-'||valuevalidator = ?";
	     	try ( java.sql.PreparedStatement preparedStatement = DB.prepareStatement(sqlbp, null); ) {
	     		preparedStatement.setString(1, admission.getC_BPartner().getTaxID());
	     		try ( java.sql.ResultSet rs = preparedStatement.executeQuery(); ) {
					if (rs.next()) {
						bpId = rs.getInt(1);
					}
	     		}
	     	} catch (SQLException e) {
	    		printSQLException(e);
	    	} 
	     	
	     	// bpId stays 0 both when no row matches and when the lookup fails. Either way no HIS
	     	// row is written.
	     	if(bpId <= 0) {
	     		throw new AdempiereException("ERP Partner not found");
	     	}
	     	
	     	// If this query fails, admissionId stays 0 and the insert below uses 0 as the id.
	     	String sqlId1 = "select nextval('his_admission_seq')";
	     	try ( java.sql.PreparedStatement preparedStatement = DB.prepareStatement(sqlId1, null);
	     		java.sql.ResultSet rs = preparedStatement.executeQuery(); ) {
				if (rs.next()) {
					admissionId = rs.getInt(1);
				}
	     	} catch (SQLException e) {
	    		printSQLException(e);
	    	}
	     	
	     	
	     	
	     	String sql1 ="INSERT INTO his_admission(his_admission_id, ad_org_id, ad_client_id, c_bpartner_id, description, documentno, type, dateadmission, comments, createdby, updatedby, uuid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 0, 0, getUUID())";
	    	try ( java.sql.PreparedStatement preparedStatement = DB.prepareStatement(sql1, null); ) {
				preparedStatement.setInt(1, admissionId);
				// The organization is the service type parsed as an integer. A non-numeric value
				// throws NumberFormatException, which sync catches as a RuntimeException.
				preparedStatement.setInt(2, Integer.valueOf(admission.getEX_ServiceType()));
				// A fixed client id is written, whatever the context client is.
				preparedStatement.setInt(3, 1000000);
				preparedStatement.setInt(4, bpId);
				preparedStatement.setString(5, admission.getLineDescription());
				// The document number is the admission value without its first character, and the
				// type is that first character. For example, "A123" gives "123" and "A". An empty
				// value throws StringIndexOutOfBoundsException here.
				preparedStatement.setString(6, admission.getValue().substring(1,admission.getValue().length()));
				preparedStatement.setString(7, admission.getValue().substring(0,1));
				preparedStatement.setTimestamp(8, admission.getEX_AdmissionDate());
				preparedStatement.setString(9, admission.getComments());
				// Writes the driver's text form of the statement to standard output.
				System.out.println(preparedStatement);
				preparedStatement.executeUpdate(); 
	     	} catch (SQLException e) {
	    		printSQLException(e);
	    		// Rethrowing stops the method, so the resource admission and resource use rows are
	    		// not written for this admission.
	    		throw new AdempiereException(e.getMessage());
	    	} 
	     	
	     	String sqlId2 = "select nextval('his_resourceadmission_seq')";
	     	int resourceAdmissionId = 0;
	     	try ( java.sql.PreparedStatement preparedStatement = DB.prepareStatement(sqlId2, null);
     		java.sql.ResultSet rs = preparedStatement.executeQuery(); ) {
				if (rs.next()) {
					resourceAdmissionId = rs.getInt(1);
				}
	     	} catch (SQLException e) {
	    		printSQLException(e);
	    	}
	     	
	     	// Any service type code other than the three listed leaves the resource id at 0, and
	     	// both later inserts store 0.
	     	int sresourceid = 0;
	     	if("1000180".equals(admission.getEX_ServiceType())) {
	     		sresourceid=1000041;
	     	} else if("1000145".equals(admission.getEX_ServiceType())) {
	     		sresourceid=1000081;
	     	} else if("1000146".equals(admission.getEX_ServiceType())) {
	     		sresourceid=1000016;
	     	}
	     		
	     	String sql2 ="INSERT INTO his_resourceadmission(his_resourceadmission_id, his_admission_id, ad_org_id, ad_client_id, c_bpartner_id, c_doctype_id,"
	     			+ "description, docaction, docstatus, documentno, datedoc, dateadmission, s_resource_id, createdby, updatedby, uuid, created, updated) VALUES (?, ?, ?, ?, ?,"
	     			+ " ?, ?, ?, ?, ?, ?, ?, ?, 0, 0, getUUID(), current_timestamp, current_timestamp)";
	    	try ( java.sql.PreparedStatement preparedStatement = DB.prepareStatement(sql2, null); ) {
				preparedStatement.setInt(1, resourceAdmissionId);
				// Links this row to the his_admission row inserted above.
				preparedStatement.setInt(2, admissionId);
				preparedStatement.setInt(3, Integer.valueOf(admission.getEX_ServiceType()));
				preparedStatement.setInt(4, 1000000);
				preparedStatement.setInt(5, bpId);
				preparedStatement.setInt(6, 1000025);
				preparedStatement.setString(7, admission.getLineDescription());
				preparedStatement.setString(8,"CO");
				preparedStatement.setString(9,"CO");
				// Uses the same document number as the his_admission row.
				preparedStatement.setString(10, admission.getValue().substring(1,admission.getValue().length()));
				preparedStatement.setTimestamp(11, admission.getEX_AdmissionDate());
				preparedStatement.setTimestamp(12, admission.getEX_AdmissionDate());
				preparedStatement.setInt(13, sresourceid);
				System.out.println(preparedStatement);
				preparedStatement.executeUpdate(); 
	     	} catch (SQLException e) {
	    		printSQLException(e);
	    		throw new AdempiereException(e.getMessage());
	    	} 
	     	
	     	String sqlId3 = "select nextval('his_resourceuse_seq')";
	     	int resourceUseId = 0;
	     	 try ( java.sql.PreparedStatement preparedStatement = DB.prepareStatement(sqlId3, null);
     		java.sql.ResultSet rs = preparedStatement.executeQuery(); ) {
				if (rs.next()) {
					resourceUseId = rs.getInt(1);
				}
	     	} catch (SQLException e) {
	    		printSQLException(e);
	    	}  
	     	
	     	String sql3 ="INSERT INTO his_resourceuse(his_resourceuse_id, his_resourceadmission_id, ad_org_id, ad_client_id, c_bpartner_id, datestart, docstatus, s_resource_id, createdby, updatedby, uuid, created, updated) VALUES ("
	     			+ "?, ?, ?, ?, ?, ?, ?, ?, 0, 0, getUUID(), current_timestamp, current_timestamp)";
	    	try ( java.sql.PreparedStatement preparedStatement = DB.prepareStatement(sql3, null); ) {
				preparedStatement.setInt(1, resourceUseId);
				// Links this row to the his_resourceadmission row inserted above.
				preparedStatement.setInt(2, resourceAdmissionId);
				preparedStatement.setInt(3, Integer.valueOf(admission.getEX_ServiceType()));
				preparedStatement.setInt(4, 1000000);
				preparedStatement.setInt(5, bpId);
				preparedStatement.setTimestamp(6, admission.getEX_AdmissionDate());
				preparedStatement.setString(7,"CO");
				preparedStatement.setInt(8, sresourceid);
				System.out.println(preparedStatement);
				preparedStatement.executeUpdate(); 
	     	} catch (SQLException e) {
	    		// A failure here is only printed, so syncAdmission returns normally and sync
	    		// counts the admission as a success.
	    		printSQLException(e);
	    	}
    }
	
	/**
	 * SQLException is iterable over its chained exceptions. Each SQLException in the chain gets
	 * its stack trace, SQLState, error code and message printed to standard error. The cause loop
	 * then walks the causes of ex itself and writes them to standard output.
	 */
	public static void printSQLException(SQLException ex) {
        for (Throwable e: ex) {
            if (e instanceof SQLException) {
                e.printStackTrace(System.err);
                System.err.println("SQLState: " + ((SQLException) e).getSQLState());
                System.err.println("Error Code: " + ((SQLException) e).getErrorCode());
                System.err.println("Message: " + e.getMessage());
                Throwable t = ex.getCause();
                while (t != null) {
                    System.out.println("Cause: " + t);
                    t = t.getCause();
                }
            }
        }
    }
	
	/**
	 * Throws AdempiereException when no partner matches taxId. A failed count query is only
	 * printed, and the method then returns false.
	 */
	public boolean existsAdmission(String taxId) {
		 
		String sqlbp = "select C_Bpartner_ID FROM C_BPartner WHERE value||'-'||valuevalidator = ?";
		int count = 0;
     	int bpId = 0;
     	try ( java.sql.PreparedStatement preparedStatement = DB.prepareStatement(sqlbp, null); ) {
     		preparedStatement.setString(1, taxId);
     		try ( java.sql.ResultSet rs = preparedStatement.executeQuery(); ) {
				if (rs.next()) {
					bpId = rs.getInt(1);
				}
     		}
     	} catch (SQLException e) {
    		printSQLException(e);
    	} 
     	
     	if(bpId <= 0) {
     		throw new AdempiereException("ERP Partner not found");
     	}
     	
     	String sqlId1 = "select count(1) from his_admission where c_bpartner_id = ? and status = 'IP' ";
     	
     	try ( java.sql.PreparedStatement preparedStatement = DB.prepareStatement(sqlId1, null); ) {
     		preparedStatement.setInt(1, bpId);
     		try ( java.sql.ResultSet rs = preparedStatement.executeQuery(); ) {
				if (rs.next()) {
					count = rs.getInt(1);
				}
     		}
     	} catch (SQLException e) {
    		printSQLException(e);
    	}
     	
     	// True when the partner has at least one his_admission row with status 'IP'.
     	return count > 0;
	}
}
