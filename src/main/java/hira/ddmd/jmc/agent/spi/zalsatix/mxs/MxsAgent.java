/*
 * Sends one DdmdMessage through the MXS engine as an ebMS client message and turns the reply back
 * into a DdmdMessage. When resumable attachments are enabled, the request's files are first
 * uploaded in a separate "attach" message through an "MSI" agent, and the server's references go
 * into the main request. Payloads in the reply that carry only a server path are then fetched with
 * an "attachRequest" message, and their downloaded files replace the placeholder part files.
 * createAgentTask must run before call(), since it stores the request that call() reads. The
 * cancel flag and the pending MSI future are shared between call() and cancel().
 */
package hira.ddmd.jmc.agent.spi.zalsatix.mxs;

import hira.ddmd.jmc.agent.AgentAdapter;
import hira.ddmd.jmc.agent.Agents;
import hira.ddmd.jmc.agent.auth.AuthToken;
import hira.ddmd.jmc.agent.spi.AgentSpi;
import hira.ddmd.jmc.agent.spi.AgentTask;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.crypto.DataMessageAuthenticationCode;
import hira.ddmd.jmc.common.crypto.SecurityProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.Key;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Future;

import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms.msi.EbClientPayload;
import kr.co.zalsatix.util.Base64;
import kr.co.zalsatix.util.UUIDFactory;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.io.FileUtils;

public class MxsAgent extends AgentSpi implements AgentTask {
    /**
     * Process-wide engine used for the main synchronous send and for the PartInfo record updates.
     */
    private MxsEngine mxsEngine = MxsEngine.getInstance();
    /**
     * Set by createAgentTask and read throughout call().
     */
    private DdmdMessage request;
    /**
     * Set once by cancel(). call() checks it inside synchronized blocks before each of its up to
     * three sends and returns null when it is set.
     */
    private boolean cancel;
    /**
     * Holds whichever MSI send is pending, the upload or the attachRequest, so cancel() can
     * interrupt it.
     */
    private Future<DdmdMessage> future;

    public MxsAgent() {
    }

    @Override
    public AgentTask createAgentTask(DdmdMessage request) throws DdmdException {
        // The agent is its own task, so a second call replaces the request of the first.
        this.request = request;

        return this;
    }

    /**
     * With a null token this does nothing. With a token it always sets the identifier header, and
     * only when a "verifier" attribute exists does it add the verifier, a timestamp and a Base64
     * MAC. The MAC is taken over the bytes of tokenId, verifier and timestamp joined in that
     * order, so tokenId "T1", verifier "V" and timestamp "12345" give the input "T1V12345". The
     * algorithm and the key come from the token's attributes.
     */
    private void updateAuthToken(DdmdMessage message, AuthToken authToken, SecurityProvider securityProvider) throws Exception {
        if (authToken != null) {
            String tokenId = authToken.getTokenId();
            String verifier = authToken.getAttribute("verifier", String.class);

            message.setHeader("ddmd-authentication-token-identifier", tokenId);

            if (verifier != null) {
                message.setHeader("ddmd-authentication-token-verifier", verifier);

                // The same string goes into the header and into the MAC input, so the two can be
                // checked against each other.
                String timestamp = "" + System.currentTimeMillis();

                message.setHeader("ddmd-authentication-timestamp", timestamp);

                ByteArrayOutputStream out = new ByteArrayOutputStream();

                // getBytes() uses the platform default charset, and the order of the three writes
                // fixes the MAC input.
                out.write(tokenId.getBytes());
                out.write(verifier.getBytes());
                out.write(timestamp.getBytes());

                String macAlgorithm = authToken.getAttribute("macAlgorithm", String.class);
                DataMessageAuthenticationCode mac = securityProvider.openDataMessageAuthenticationCode(macAlgorithm);
                Key macKey = authToken.getAttribute("key", Key.class);

                // The key must be set before calculate is called.
                mac.init(macKey);

                message.setHeader("ddmd-authentication-mac", Base64.encode(mac.calculate(out.toByteArray())));
            }

        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public DdmdMessage call() throws Exception {
        logger.trace("enter MxsAgentTask.call()");

        try {
            if (agentListener != null) {
                agentListener.onStarted(request);
            }

            // before request send
            if (preprocessor != null) {
                preprocessor.beforeRequestSend(request);
            }

            AttachmentReferenceDdmdObject attachmentReferenceDdmdObject = null;
            // Both objects are looked up by simple class name and may be null. The provider is
            // used only when a token is present.
            AuthToken authToken = (AuthToken) request.getAttribute(AuthToken.class.getSimpleName());
            SecurityProvider securityProvider = (SecurityProvider) request.getAttribute(SecurityProvider.class.getSimpleName());

            // 첨부가 있으면!!!!
            Map<String, File> files = request.getFiles();

            // Resumable upload runs only when the flag is on and there is at least one file.
            // Otherwise no attachment references are built here, and the converter receives null.
            if (resumableAttachmentEnable && !files.isEmpty()) {
                logger.trace("Request has " + files.size() + " attachments");

                // A fresh UUID gives the upload its own message id, separate from the request's.
                DdmdMessage attachSendMessage = new DdmdMessage(UUIDFactory.generateUUIDAsString());

                updateAuthToken(attachSendMessage, authToken, securityProvider);

                // From and userId are copied even if null, while Cookie is copied only when
                // present.
                attachSendMessage.setHeader("From", request.getHeader("From"));
                attachSendMessage.setHeader("userId", request.getHeader("userId"));

                String cookie = request.getHeader("Cookie");

                if (cookie != null) {
                    attachSendMessage.setHeader("Cookie", cookie);
                }

                attachSendMessage.setAction("attach");

                for (Map.Entry<String, File> entry : files.entrySet()) {
                    File file = entry.getValue();

                    // A single missing or non-regular file aborts the whole call before anything
                    // is sent, including a file whose name ends in "sig".
                    if (file.isFile() == false || file.exists() == false) {
                        throw new FileNotFoundException(file.getCanonicalPath());
                    }

                    String filename = entry.getKey();

                    // signature files are not uploaded separately
                    if (filename.endsWith("sig") == true) {
                        continue;
                    }

                    attachSendMessage.addFile(filename, file);
                }

                // This is the cancel check before the upload starts. The future is stored under
                // the same lock.
                synchronized (this) {
                    if (cancel == true) {
                        return null;
                    }
                    // MSI
                    AgentSpi msiAgent = Agents.openAgent("MSI");

                    if (agentListener != null) {
                        msiAgent.setAgentListener(new AgentAdapter() {
                            public void onProgress(String target, long pos, long max) {
                                // The listener is checked again when progress arrives, not only
                                // when the adapter is attached.
                                if (agentListener != null) {
                                    agentListener.onProgress(target, pos, max);
                                }
                            }
                        });
                    }

                    future = msiAgent.asyncSend(attachSendMessage);
                }

                DdmdMessage response;
                try {
                    // This waits outside the lock. A failure, or a cancellation through cancel(),
                    // is rethrown through laundryThrowable.
                    response = future.get();
                } catch (Throwable t) {
                    throw DdmdException.laundryThrowable(t);
                }

                Object body = response.getBody();

                // updateAndGetVerifier is called on every response when a token exists. If it
                // returns non-null, the body is a map that holds the real body under "body" and a
                // token under "authToken" whose expiry time is copied.
                if ((authToken != null) && (authToken.updateAndGetVerifier(securityProvider) != null)) {
                    Map<String, Object> container = (Map<String, Object>) body;

                    body = container.get("body");
                    authToken.updateExpiredTime((AuthToken) container.get("authToken"));
                }

                // Server-side failures come back as a Throwable body rather than as an exception.
                if (body instanceof Throwable) {
                    throw DdmdException.laundryThrowable((Throwable) body);
                }

                // Any other body must be a reference object, or the cast throws
                // ClassCastException.
                attachmentReferenceDdmdObject = (AttachmentReferenceDdmdObject) body;
            }

            // The main request is stamped after the upload, so its timestamp and MAC are newer
            // than the upload's.
            updateAuthToken(request, authToken, securityProvider);

            // DdmdMessage --- SOAP ---> EbClientMessage
            EbClientMessage ebRequest = MxsMessageConverter.createRequestEbClientMessage(request, attachmentReferenceDdmdObject, resumableAttachmentEnable);

            // after request send
            if (agentListener != null) {
                try {
                    // A listener failure here is only logged as fatal with code 9900, so it does
                    // not stop the send.
                    agentListener.onSent(request);
                } catch (Throwable t) {
                    DdmdException fatal = new DdmdException(9900, t);
                    logger.fatal("프로그램 오류가 발생하였습니다.", fatal);
                }
            }

            EbClientMessage ebResponse;

            // This is the last cancel check before the main send. The lock is held for the whole
            // synchronous sendMessage.
            synchronized (this) {
                if (cancel == true) {
                    return null;
                }

                logger.trace("[==> MxsEngine.sendMessage(EbClientMessage)]");

                try {
                    ebResponse = (EbClientMessage) mxsEngine.sendMessage(ebRequest, 0);

                    // The verifier is refreshed only after a successful send.
                    if (authToken != null) {
                        authToken.updateAndGetVerifier(securityProvider);
                    }
                } catch (MxsException e) { // MXS Exception 전송 단계서 발생
                    Throwable cause = e;

                    // unwrap nested EbExceptions down to the underlying cause
                    while (cause instanceof EbException && cause.getCause() != null) {
                        cause = cause.getCause();
                    }

                    logger.error("전송 도중 오류가 발생하였습니다.", e);

                    // SocketTimeoutException and ConnectTimeoutException are IOExceptions, so they
                    // must be tested before the general IOException branch. Connection failures
                    // map to 6001, timeouts to 6002, other I/O and EbException errors to 6003, and
                    // an EbException whose message contains "401" to 6004. Any other cause is
                    // rethrown unchanged.
                    if (cause instanceof SocketTimeoutException) {
                        throw new DdmdException(6002, "응답시간초과로 " + endpoint + "로 요청을 중지하였습니다.", cause);
                    } else if (cause instanceof ConnectTimeoutException) {
                        throw new DdmdException(6002, "연결시간초과로 " + endpoint + "로 연결에 실패하였습니다.", cause);
                    } else if ((cause instanceof UnknownHostException) || (cause instanceof ConnectException)) {
                        throw new DdmdException(6001, endpoint + "로 연결에 실패하였습니다.", cause);
                    } else if (cause instanceof IOException) {
                        throw new DdmdException(6003, "네트워크 오류가 발생하였습니다.", cause);
                    } else if (cause instanceof EbException) {
                        EbException ebEx = (EbException) cause;
                        String message = ebEx.getMessage();

                        if (message.contains("401") == true) {
                            throw new DdmdException(6004, "인증 오류가 발생하였습니다.", cause);
                        } else {
                            throw new DdmdException(6003, "네트워크 오류가 발생하였습니다.\n" + message, cause);
                        }
                    } else {
                        // The outer catch still reports this to onFailed and launders it.
                        throw cause;
                    }
                } finally {
                    logger.trace("[<== MxsEngine.sendMessage(EbClientMessage)]");
                }
            }

            // after response receive
            ArrayList<EbClientPayload> payloads = ebResponse.getPayloads();
            int count = 0;

            // The upload references are no longer needed, so the variable is reused for the
            // download request.
            attachmentReferenceDdmdObject = new AttachmentReferenceDdmdObject();

            for (EbClientPayload payload : payloads) {
                String path = payload.getDescription();

                if (path != null) {
                    attachmentReferenceDdmdObject.addAttachmentReference(payload.getOriFilename(), path);
                    File content = new File(payload.getPartFilePath());

                    FileUtils.deleteQuietly(content);

                    count++;
                }
            }

            if (count > 0) {
                DdmdMessage attachGetMessage = new DdmdMessage(UUIDFactory.generateUUIDAsString());

                updateAuthToken(attachGetMessage, authToken, securityProvider);

                // This links the download request to the original request's message id.
                attachGetMessage.setHeader("previous-message-id", request.getMessageId());
                attachGetMessage.setHeader("From", request.getHeader("From"));
                attachGetMessage.setHeader("userId", request.getHeader("userId"));

                String cookie = request.getHeader("Cookie");

                if (cookie != null) {
                    attachGetMessage.setHeader("Cookie", cookie);
                }

                attachGetMessage.setAction("attachRequest");
                // The body is the reference list built above, so the server knows which
                // attachments to return.
                attachGetMessage.setBody(attachmentReferenceDdmdObject);

                synchronized (this) {
                    if (cancel == true) {
                        return null;
                    }
                    // MSI
                    AgentSpi msiAgent = Agents.openAgent("MSI");

                    if (agentListener != null) {
                        msiAgent.setAgentListener(new AgentAdapter() {
                            public void onProgress(String target, long pos, long max) {
                                if (agentListener != null) {
                                    agentListener.onProgress(target, pos, max);
                                }
                            }
                        });
                    }

                    future = msiAgent.asyncSend(attachGetMessage);
                }

                DdmdMessage response;
                try {
                    response = future.get();
                } catch (Throwable t) {
                    throw DdmdException.laundryThrowable(t);
                }

                Object body = response.getBody();

                // The token map is unwrapped here exactly as it is for the upload reply.
                if ((authToken != null) && (authToken.updateAndGetVerifier(securityProvider) != null)) {
                    Map<String, Object> container = (Map<String, Object>) body;

                    body = container.get("body");
                    authToken.updateExpiredTime((AuthToken) container.get("authToken"));
                }

                if (body instanceof Throwable) {
                    throw DdmdException.laundryThrowable((Throwable) body);
                }

                // Downloaded files are matched to payloads by original filename. For each match,
                // the placeholder file is deleted and the PartInfo record keyed by the payload's
                // obid gets a cleared description and the new path. The payload then points at the
                // downloaded file. A file with no matching payload is ignored, and every payload
                // sharing a name is updated.
                Map<String, File> respFiles = response.getFiles();

                for (Iterator<Map.Entry<String, File>> iterator = respFiles.entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry<String, File> entry = iterator.next();

                    for (Iterator<EbClientPayload> iterator2 = payloads.iterator(); iterator2.hasNext();) {
                        EbClientPayload ebPayload = iterator2.next();

                        if (entry.getKey().equals(ebPayload.getOriFilename()) == true) {
                            String sourcePath = entry.getValue().getCanonicalPath();

                            logger.debug("Source Path: " + sourcePath);

                            String obid = (String) ebPayload.getExtension("payload_obid");

                            logger.debug("Obid: " + obid);

                            String targetPath = ebPayload.getPartFilePath();

                            logger.debug("Part File Path: " + targetPath);
                            FileUtils.deleteQuietly(new File(targetPath));
                            MxsEngine.getInstance().updateObject("PartInfo", obid,
                                "content_description", "", 0);
                            MxsEngine.getInstance().updateObject("PartInfo", obid,
                                "part_file_path", sourcePath, 0);
                            ebPayload.setPartFilePath(sourcePath);
                        }
                    }
                }
            }

            // EbClientMessage --- SOAP ---> DdmdMessage
            DdmdMessage response = MxsMessageConverter.toDdmdMessage(ebResponse);
            // exception
            Object body = response.getBody();

            if (body instanceof Throwable) {
                throw DdmdException.laundryThrowable((Throwable) body);
            }

            // afterResponseReceive
            if (postprocessor != null) {
                postprocessor.afterResponseReceive(request, response);
            }

            if (agentListener != null) {
                agentListener.onCompleted(request, response);
            }

            return response;
        } catch (Throwable e) {
            if (agentListener != null) {
                try {
                    agentListener.onFailed(request, e);
                } catch (Throwable t) {
                    DdmdException fatal = new DdmdException(9900, t);
                    logger.fatal("프로그램 오류가 발생하였습니다.", fatal);
                }
            }

            throw DdmdException.laundryThrowable(e);
        }
    }

    @Override
    public void cancel() {
        // Only the first call takes effect. It interrupts the pending MSI future and clears it,
        // and call() sees the flag at its next synchronized check.
        if (cancel == false) {
            cancel = true;

            if (future != null) {
                future.cancel(true);
                future = null;
            }
        }
    }
}
