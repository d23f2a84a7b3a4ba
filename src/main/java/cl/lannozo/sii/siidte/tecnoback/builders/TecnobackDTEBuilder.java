/*
 * Assembles a complete Documento from a header builder, a list of detail builders, a list of
 * reference builders and an Adjuntos, and wraps it in a TecnobackDteType. buildAsString(String)
 * runs build(), which fills the Documento from each builder in turn and enforces the limits of 1
 * to 60 details and at most 40 references. It then marshals the Documento with JAXB. The builders
 * are held by reference, so changes made to them after they are added still reach the next build.
 */
package cl.lannozo.sii.siidte.tecnoback.builders;

import cl.lannozo.sii.siidte.tecnoback.xml.TecnobackDteType;
import cl.lannozo.sii.siidte.tecnoback.xml.TecnobackDteType.Documento;
import cl.lannozo.sii.siidte.tecnoback.xml.TecnobackDteType.Documento.Adjuntos;
import cl.lannozo.sii.siidte.xml.builders.SIIDocumentBuilder;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXB;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class TecnobackDTEBuilder implements SIIDocumentBuilder {

	/**
	 * Outer type. It keeps any Version already set and receives the Documento in build().
	 */
	private TecnobackDteType defType;
	private Documento documento;
	private TecnobackDTEHeaderBuilder header;
	private List<TecnobackDTEDetailBuilder> details;
	private List<TecnobackDTEReferenceInfoBuilder> referenceInfos;
	/**
	 * Starts as an empty Adjuntos and is replaced as a whole by setAdjuntos; build() attaches
	 * whatever is held at that moment, including null.
	 */
	private Adjuntos adjuntos;

	public TecnobackDTEBuilder() {
		defType = new TecnobackDteType();
		documento = new Documento();
		details = new ArrayList<>();
		referenceInfos = new ArrayList<>();
		adjuntos = new Adjuntos();
	}

	public TecnobackDteType getDefType() {
		return defType;
	}

	public Documento getDocumento() {
		return documento;
	}

	public TecnobackDTEHeaderBuilder getHeader() {
		return header;
	}

	public List<TecnobackDTEDetailBuilder> getDetails() {
		return details;
	}

	public List<TecnobackDTEReferenceInfoBuilder> getReferenceInfos() {
		return referenceInfos;
	}

	public TecnobackDTEBuilder setHeader(TecnobackDTEHeaderBuilder header) {
		this.header = header;
		return this;
	}

	public TecnobackDTEBuilder addDetail(TecnobackDTEDetailBuilder detail) {
		this.details.add(detail);
		return this;
	}

	public TecnobackDTEBuilder addReferenceInfo(TecnobackDTEReferenceInfoBuilder referenceInfo) {
		this.referenceInfos.add(referenceInfo);
		return this;
	}
	
	public Adjuntos getAdjuntos() {
		return adjuntos;
	}
	
	public void setAdjuntos(Adjuntos adjuntos) {
		this.adjuntos = adjuntos;
	}

	/**
	 * Runs once per output. Each call replaces the details and references in the same
	 * Documento lists. setHeader must have been called, or header.build() throws
	 * NullPointerException.
	 */
	protected void build() throws DTEBuildException {
		// ENCABEZADO
		documento.setEncabezado(header.build());

		// DETALLE
		if (details.isEmpty()) {
			throw new DTEBuildException("Empty Details");
		}
		// Example: 61 added details fail here before any detail builder runs, while exactly 60
		// pass.
		if (details.size() > 60) {
			throw new DTEBuildException("Details more than 60");
		}

		// References are optional: an empty list passes and leaves Referencia empty.
		if (referenceInfos.size() > 40) {
			throw new DTEBuildException("References more than 40");
		}
		
		// The lists are cleared only after the size checks. A rejected build therefore keeps the
		// previous lists, although the header has already been replaced.
		documento.getDetalle().clear();
		documento.getReferencia().clear();
		for (TecnobackDTEDetailBuilder detailBuilder : details) {
			// A detail builder whose NmbItem is null throws here, which stops the loop with
			// Detalle partly filled.
			documento.getDetalle().add(detailBuilder.build());
		}

		for (TecnobackDTEReferenceInfoBuilder referenceInfoBuilder : referenceInfos) {
			documento.getReferencia().add(referenceInfoBuilder.build());
		}

		documento.setAdjuntos(getAdjuntos());
		
		
		// Fills in 1.0 only when no version is set, so a version set by the caller is kept.
		if (defType.getVersion() == null) {
			defType.setVersion(BigDecimal.valueOf(1.0));
		}
		defType.setDocumento(documento);
	}

	@Override
	public void buildAsXMLFile(String path, String fileName) throws FileNotFoundException, DTEBuildException {
	}

	@Override
	public byte[] buildAsByteArray() throws DTEBuildException {
		return null;
	}

	@Override
	public String buildAsString() throws DTEBuildException {
		return null;
	}

	@Override
	public String buildAsString(String charset) throws DTEBuildException, UnsupportedEncodingException {
		build();
		// Only the Documento is marshalled, as an element named Documento with an empty namespace
		// URI; defType itself is not written out.
		JAXBElement<Documento> jaxbElement = new JAXBElement<>(new QName("", "Documento"), Documento.class, null,
				defType.getDocumento());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		JAXB.marshal(jaxbElement, out);
		// JAXB.marshal writes UTF-8 by default, so the bytes are decoded as UTF-8 for non-ASCII
		// text to decode correctly.
		return out.toString("UTF-8");
	}

	@Override
	public BigInteger getTipoDTE() {
		return null;
	}

	@Override
	public BigInteger getFolio() {
		return null;
	}

	@Override
	public String getRUTEmisor() {
		return null;
	}
}
