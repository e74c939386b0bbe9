/*
 * Holds an ordered list of DdmdContent entries and encodes it as an ASN.1 SEQUENCE of them.
 * Entries come from an array, from add calls, or from parsing a sequence in which each element
 * goes through DdmdContent.getInstance. The get, size and getContents methods read the same shared
 * vector that toASN1Object wraps.
 */
package hira.ddmd.jmc.common.crypto.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;

import java.util.Enumeration;

public class DdmdContents extends ASN1Encodable {
	private ASN1EncodableVector v;
	
	public DdmdContents() {
		v = new ASN1EncodableVector();
	}
	
	public DdmdContents(DdmdContent[] contents) {
		if(contents == null)
			throw new NullPointerException();
		
		v = new ASN1EncodableVector();
		int len = contents.length;
		for(int i=0; i < len; i++)
			add(contents[i]);
	}
	
	public DdmdContents(ASN1Sequence seq) {
		if(seq == null)
			throw new NullPointerException();
		
		v = new ASN1EncodableVector();
		int len = seq.size();
		for(int i=0; i < len; i++) {
			// Each element must be a DdmdContent or a two-element sequence, otherwise
			// DdmdContent.getInstance throws and the whole parse fails; an empty sequence yields
			// an empty list.
			v.add(DdmdContent.getInstance(seq.getObjectAt(i)));
		}
	}
	
	public static DdmdContents getInstance(ASN1TaggedObject taggedObject, boolean isExplicit) {
		return DdmdContents.getInstance(ASN1Sequence.getInstance(taggedObject,
                isExplicit));
	}
	
	public static DdmdContents getInstance(Object object) {
		if (object instanceof DdmdContents)
			return (DdmdContents)object;
		
		if(object instanceof ASN1Sequence)
			return new DdmdContents((ASN1Sequence) object);

		throw new IllegalArgumentException(
				"unknown object in getInstance : " + (object != null ? object.getClass() : "null"));
	}
	
	public void add(DdmdContent content) {
		v.add(content);
	}
	
	public DdmdContent get(int index) {
		// The cast holds because every path that fills the vector adds only DdmdContent values.
		return (DdmdContent)v.get(index);
	}
	
	public int size() {
		return v.size();
	}
	
	public Enumeration<DdmdContent> getContents() {
		return new Enumeration<DdmdContent>() {
			// The cursor is checked against the live vector size, so entries added while
			// enumerating are still visited.
			int index = 0;
			
			@Override
			public boolean hasMoreElements() {
				if(index != v.size()) 
					return true;
				
				return false;
			}

			@Override
			public DdmdContent nextElement() {
				return (DdmdContent)v.get(index++);
			}
		};
	}
	
	@Override
	public DERObject toASN1Object() {
		return new DERSequence(v);
	}
}
