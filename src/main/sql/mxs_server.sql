-- 엔진 서버(mxs.db.type=10, SQLite) 데이터베이스 스키마와 기본 자료.
-- 빌드가 이 파일로 target/mxs-server/mxs_server.db 를 만든다 (db.properties 의 db.pool.mxs.url).
-- 테이블과 컬럼은 kr.co.zalsatix.mxs.dao.sqlite, kr.co.zalsatix.mxs.ebms.dao.sqlite 의 DAO 가 쓰는 것이다.
-- 일시는 'yyyy-MM-dd HH:mm:ss.SSS' 형식의 문자열로 저장한다 (SqliteUtil).

DROP TABLE IF EXISTS bf_mxs_license_c;
DROP TABLE IF EXISTS bf_mxs_license_s;
DROP TABLE IF EXISTS bf_mxs_security_keystore;
DROP TABLE IF EXISTS bf_mxs_part_info;
DROP TABLE IF EXISTS bf_mxs_user;
DROP TABLE IF EXISTS bf_mxs_cpa;
DROP TABLE IF EXISTS bf_mxs_party_id;
DROP TABLE IF EXISTS bf_mxs_certificate;
DROP TABLE IF EXISTS bf_mxs_security_details;
DROP TABLE IF EXISTS bf_mxs_sec_to_cert_rel;
DROP TABLE IF EXISTS bf_mxs_transport;
DROP TABLE IF EXISTS bf_mxs_endpoint;
DROP TABLE IF EXISTS bf_mxs_doc_exchange;
DROP TABLE IF EXISTS bf_mxs_delivery_channel;
DROP TABLE IF EXISTS bf_mxs_service_binding;
DROP TABLE IF EXISTS bf_mxs_action;
DROP TABLE IF EXISTS bf_mxs_action_to_dc_rel;
DROP TABLE IF EXISTS bf_mxs_app_channel;
DROP TABLE IF EXISTS bf_mxs_app_subscriber;
DROP TABLE IF EXISTS bf_mxs_app_ch_to_sub_rel;
DROP TABLE IF EXISTS bf_mxs_app_performer;
DROP TABLE IF EXISTS bf_mxs_message;
DROP TABLE IF EXISTS bf_mxs_message_order;
DROP TABLE IF EXISTS bf_mxs_duplicate;
DROP TABLE IF EXISTS bf_mxs_retry;
DROP TABLE IF EXISTS bf_mxs_spam_letter;

-- 라이선스 (ClientLicense, ServerLicense): 내용은 암호화되어 license_file_content 에 있다
CREATE TABLE bf_mxs_license_c (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    product_name            TEXT,
    valid_from              TEXT,
    valid_to                TEXT,
    license_number          TEXT,
    serial_number           TEXT,
    customer_id             TEXT,
    customer_name           TEXT,
    is_expired              INTEGER DEFAULT 0,
    previous_license_obid   TEXT,
    mother_license_obid     TEXT,
    num_daughter_licenses   INTEGER DEFAULT 0,
    license_file_content    BLOB
);

CREATE TABLE bf_mxs_license_s (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    product_name            TEXT,
    host_name               TEXT,
    num_cpu                 INTEGER,
    num_concurrent_tx       INTEGER,
    num_party_id            INTEGER,
    num_port_address        INTEGER,
    mode_module             INTEGER,
    mode_msi                INTEGER,
    valid_from              TEXT,
    valid_to                TEXT,
    license_number          TEXT,
    serial_number           TEXT,
    customer_id             TEXT,
    customer_name           TEXT,
    is_expired              INTEGER DEFAULT 0,
    renew_on_next_check     INTEGER,
    previous_license_obid   TEXT,
    mother_license_obid     TEXT,
    num_daughter_licenses   INTEGER DEFAULT 0,
    license_file_content    BLOB,
    description             TEXT
);

-- 서명용 키스토어 (SecurityKeyStore)
CREATE TABLE bf_mxs_security_keystore (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    name                    TEXT,
    keystore_password       TEXT,
    private_key_alias       TEXT,
    private_key_password    TEXT,
    keystore_type           TEXT,
    keystore_file           BLOB,
    description             TEXT
);

-- 메시지 첨부(payload) 정보 (PartInfo)
CREATE TABLE bf_mxs_part_info (
    obid                        TEXT PRIMARY KEY,
    created_by                  TEXT,
    created_on                  TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by                 TEXT,
    modified_on                 TEXT,
    parent_type                 INTEGER,
    parent_obid                 TEXT,
    schema_location             TEXT,
    schema_version              TEXT,
    schema_namespace            TEXT,
    description                 TEXT,
    content_type                TEXT,
    content_transfer_encoding   TEXT,
    content_id                  TEXT,
    content_description         TEXT,
    part_file_path              TEXT,
    content_length              INTEGER,
    filename                    TEXT,
    href                        TEXT,
    href_type                   INTEGER
);

-- CPA 등록자 (bf_mxs_cpa.user_obid 로 user_id 를 찾는다)
CREATE TABLE bf_mxs_user (
    obid                    TEXT PRIMARY KEY,
    user_id                 TEXT
);

-- CPA 와 그 구성 (CpaManager.parseCpa 가 나누는 단위)
CREATE TABLE bf_mxs_cpa (
    obid                            TEXT PRIMARY KEY,
    created_by                      TEXT,
    created_on                      TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by                     TEXT,
    modified_on                     TEXT,
    cpa_id                          TEXT,
    cpa_name                        TEXT,
    version                         TEXT,
    status                          INTEGER,
    lifetime_start                  TEXT,
    lifetime_end                    TEXT,
    invocation_limit                INTEGER,
    concurrent_conversation         INTEGER,
    invocation_count                INTEGER,
    party_name                      TEXT,
    default_msh_channel_id          TEXT,
    default_msh_package_id          TEXT,
    partner_default_msh_channel_id  TEXT,
    cpa_purpose                     INTEGER,
    storage_type                    INTEGER,
    cpa_file_path                   TEXT,
    cpa_file_content                BLOB,
    user_obid                       TEXT,
    keystore_obid                   TEXT,
    description                     TEXT
);

CREATE TABLE bf_mxs_party_id (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    party_id                TEXT,
    type                    TEXT,
    mine                    INTEGER,
    cpa_obid                TEXT
);

CREATE TABLE bf_mxs_certificate (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    cert_id                 TEXT,
    key_info                BLOB,
    cpa_obid                TEXT
);

CREATE TABLE bf_mxs_security_details (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    security_id             TEXT,
    cpa_obid                TEXT
);

CREATE TABLE bf_mxs_sec_to_cert_rel (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    security_details_obid   TEXT,
    certificate_obid        TEXT
);

CREATE TABLE bf_mxs_transport (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    transport_id            TEXT,
    ts_protocol_type        TEXT,
    ts_protocol_version     TEXT,
    ts_access_auth          INTEGER,
    ts_sec_protocol_type    TEXT,
    ts_sec_protocol_version TEXT,
    ts_encryption_algorithm TEXT,
    ts_certificate_obid     TEXT,
    ts_sec_details_obid     TEXT,
    tr_protocol_type        TEXT,
    tr_protocol_version     TEXT,
    tr_access_auth          INTEGER,
    tr_sec_protocol_type    TEXT,
    tr_sec_protocol_version TEXT,
    tr_encryption_algorithm TEXT,
    tr_certificate_obid     TEXT,
    tr_sec_details_obid     TEXT,
    cpa_obid                TEXT
);

CREATE TABLE bf_mxs_endpoint (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    uri                     TEXT,
    type                    INTEGER,
    transport_obid          TEXT
);

CREATE TABLE bf_mxs_doc_exchange (
    obid                        TEXT PRIMARY KEY,
    created_by                  TEXT,
    created_on                  TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by                 TEXT,
    modified_on                 TEXT,
    doc_exchange_id             TEXT,
    sender_binding_version      TEXT,
    sb_rm_retries               INTEGER,
    sb_rm_retry_interval        TEXT,
    sb_rm_msg_ord_semantics     INTEGER,
    sb_persist_duration         TEXT,
    sb_nr_protocol_type         TEXT,
    sb_nr_protocol_version      TEXT,
    sb_hash_function            TEXT,
    sb_signature_algorithm      TEXT,
    sb_certificate_obid         TEXT,
    receiver_binding_version    TEXT,
    rb_rm_retries               INTEGER,
    rb_rm_retry_interval        TEXT,
    rb_rm_msg_ord_semantics     INTEGER,
    rb_persist_duration         TEXT,
    rb_nr_protocol_type         TEXT,
    rb_nr_protocol_version      TEXT,
    rb_hash_function            TEXT,
    rb_signature_algorithm      TEXT,
    rb_security_details_obid    TEXT,
    cpa_obid                    TEXT
);

CREATE TABLE bf_mxs_delivery_channel (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    channel_id              TEXT,
    transport_obid          TEXT,
    doc_exchange_obid       TEXT,
    mc_sync_reply_mode      INTEGER,
    mc_ack_requested        INTEGER,
    mc_ack_sign_requested   INTEGER,
    mc_dup_elimination      INTEGER,
    mc_actor                INTEGER,
    cpa_obid                TEXT
);

CREATE TABLE bf_mxs_service_binding (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    service                 TEXT,
    service_type            TEXT,
    role_name               TEXT,
    role_href               TEXT,
    party_name              TEXT,
    cpa_obid                TEXT
);

-- type 1 = CanSend, 0 = CanReceive; parent_obid 는 응답 Action 의 요청 Action
CREATE TABLE bf_mxs_action (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    ab_id                   TEXT,
    ab_action               TEXT,
    ab_package_id           TEXT,
    ab_btc_nr_required      INTEGER,
    ab_btc_nr_rcpt_required INTEGER,
    ab_btc_confidential     INTEGER,
    ab_btc_authenticated    INTEGER,
    ab_btc_tamper_proof     INTEGER,
    ab_btc_auth_required    INTEGER,
    ab_btc_ic_required      INTEGER,
    ab_btc_time2ack_rcpt    TEXT,
    ab_btc_time2ack_acpt    TEXT,
    ab_btc_time2perform     TEXT,
    ab_btc_retry_count      INTEGER,
    service_binding_obid    TEXT,
    parent_obid             TEXT,
    type                    INTEGER
);

CREATE TABLE bf_mxs_action_to_dc_rel (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    delivery_channel_obid   TEXT,
    action_obid             TEXT
);

-- 수신 메시지를 넘겨 받을 응용 (AppPerformer: app_type 0 = 클래스, 1 = 큐 채널, 2 = 원격 서비스)
CREATE TABLE bf_mxs_app_channel (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    name                    TEXT,
    description             TEXT,
    num_subscriber          INTEGER DEFAULT 0
);

CREATE TABLE bf_mxs_app_subscriber (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    name                    TEXT,
    description             TEXT
);

CREATE TABLE bf_mxs_app_ch_to_sub_rel (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    channel_obid            TEXT,
    subscriber_obid         TEXT
);

CREATE TABLE bf_mxs_app_performer (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    action_obid             TEXT,
    app_type                INTEGER,
    performer_name          TEXT,
    channel_obid            TEXT
);

-- 송수신 메시지 (bound_for 0 = 수신, 1 = 송신)
CREATE TABLE bf_mxs_message (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    from_party_id           TEXT,
    from_role               TEXT,
    to_party_id             TEXT,
    to_role                 TEXT,
    conversation_id         TEXT,
    service                 TEXT,
    serviceType             TEXT,
    action                  TEXT,
    message_id              TEXT,
    msg_timestamp           TEXT,
    ref_to_message_id       TEXT,
    time_to_live            TEXT,
    duplicate_elimination   INTEGER,
    sync_reply              INTEGER,
    ack_requested           INTEGER,
    message_order           INTEGER,
    bound_for               INTEGER,
    cpa_id                  TEXT,
    content_type            TEXT,
    status                  INTEGER,
    message_file_path       TEXT,
    type                    INTEGER,
    user_comment            TEXT
);

CREATE TABLE bf_mxs_message_order (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    message_obid            TEXT,
    sequence_number         INTEGER,
    is_processed            INTEGER,
    status                  INTEGER
);

CREATE TABLE bf_mxs_duplicate (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    from_party_id           TEXT,
    from_role               TEXT,
    to_party_id             TEXT,
    to_role                 TEXT,
    cpa_id                  TEXT,
    conversation_id         TEXT,
    service                 TEXT,
    serviceType             TEXT,
    action                  TEXT,
    message_obid            TEXT,
    msg_timestamp           TEXT,
    sync_reply              INTEGER,
    content_type            TEXT,
    is_responsed            INTEGER,
    message_file_path       TEXT
);

CREATE TABLE bf_mxs_retry (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    message_obid            TEXT,
    retries                 INTEGER,
    retry_interval          TEXT,
    time_to_live            TEXT,
    count                   INTEGER,
    completed               INTEGER
);

-- CPA 나 서명이 맞지 않아 처리하지 않은 수신 메시지
CREATE TABLE bf_mxs_spam_letter (
    obid                    TEXT PRIMARY KEY,
    created_by              TEXT,
    created_on              TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')),
    modified_by             TEXT,
    modified_on             TEXT,
    from_party_id           TEXT,
    from_role               TEXT,
    to_party_id             TEXT,
    to_role                 TEXT,
    cpa_id                  TEXT,
    conversation_id         TEXT,
    service                 TEXT,
    serviceType             TEXT,
    action                  TEXT,
    message_id              TEXT,
    msg_timestamp           TEXT,
    ref_to_message_id       TEXT,
    content_type            TEXT,
    message_file_path       TEXT
);

-- 클라이언트가 보내는 CPA (src/main/resources 의 CPA_for_DDMD.xml, cpaid DDMD_process) 를 중계 시스템 쪽에서
-- 본 것: CpaManager.parseCpa 가 파티 이름 '건강보험심사평가원 중계 시스템' 으로 나누는 행들.
-- 문서 자체(cpa_file_content)는 싣지 않는다: 수신 경로는 행만 읽는다.
INSERT INTO bf_mxs_cpa (obid, created_by, cpa_id, version, status, lifetime_start, lifetime_end,
    invocation_limit, concurrent_conversation, invocation_count, party_name, default_msh_channel_id,
    default_msh_package_id, partner_default_msh_channel_id, cpa_purpose, storage_type, user_obid)
VALUES ('ddmd-cpa', '01234567-0123-0123-0123-0123456789AB', 'DDMD_process', '2_0', 0,
    '2010-01-01 00:00:00.000', '2099-12-31 23:59:59.000', 0, 0, 0, '건강보험심사평가원 중계 시스템',
    'center_channel', 'ddmd_package', 'client_channel', 0, 1, '01234567-0123-0123-0123-0123456789AB');

INSERT INTO bf_mxs_party_id (obid, created_by, party_id, type, mine, cpa_obid) VALUES
    ('ddmd-party-client', '01234567-0123-0123-0123-0123456789AB', '업무 요청 시스템', '*', 0, 'ddmd-cpa'),
    ('ddmd-party-center', '01234567-0123-0123-0123-0123456789AB', '건강보험심사평가원 중계 시스템', '*', 1, 'ddmd-cpa');

INSERT INTO bf_mxs_transport (obid, created_by, transport_id, ts_protocol_type, ts_protocol_version,
    ts_access_auth, tr_protocol_type, tr_protocol_version, tr_access_auth, cpa_obid) VALUES
    ('ddmd-tr-client', '01234567-0123-0123-0123-0123456789AB', 'client_transport', 'HTTP', '1.1', 0, 'HTTP', '1.1', 0, 'ddmd-cpa'),
    ('ddmd-tr-center', '01234567-0123-0123-0123-0123456789AB', 'center_transport', 'HTTP', '1.1', 0, 'HTTP', '1.1', 0, 'ddmd-cpa');

INSERT INTO bf_mxs_endpoint (obid, created_by, uri, type, transport_obid) VALUES
    ('ddmd-ep-client', '01234567-0123-0123-0123-0123456789AB', 'http://localhost/ddmd/client', 0, 'ddmd-tr-client'),
    ('ddmd-ep-center', '01234567-0123-0123-0123-0123456789AB', 'http://localhost/imxs/msh', 0, 'ddmd-tr-center');

INSERT INTO bf_mxs_doc_exchange (obid, created_by, doc_exchange_id, sender_binding_version, sb_rm_retries,
    sb_rm_msg_ord_semantics, receiver_binding_version, rb_rm_retries, rb_rm_msg_ord_semantics, cpa_obid) VALUES
    ('ddmd-dx-client', '01234567-0123-0123-0123-0123456789AB', 'client_docexchange', '2.0', 0, 0, '2.0', 0, 0, 'ddmd-cpa'),
    ('ddmd-dx-center', '01234567-0123-0123-0123-0123456789AB', 'center_docexchange', '2.0', 0, 0, '2.0', 0, 0, 'ddmd-cpa');

-- mc_sync_reply_mode 2 = responseOnly, mc_ack_requested/mc_ack_sign_requested/mc_dup_elimination 2 = never,
-- mc_actor 1 = toPartyMSH
INSERT INTO bf_mxs_delivery_channel (obid, created_by, channel_id, transport_obid, doc_exchange_obid,
    mc_sync_reply_mode, mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, mc_actor, cpa_obid) VALUES
    ('ddmd-dc-client', '01234567-0123-0123-0123-0123456789AB', 'client_channel', 'ddmd-tr-client', 'ddmd-dx-client', 2, 2, 2, 2, 1, 'ddmd-cpa'),
    ('ddmd-dc-center', '01234567-0123-0123-0123-0123456789AB', 'center_channel', 'ddmd-tr-center', 'ddmd-dx-center', 2, 2, 2, 2, 1, 'ddmd-cpa');

INSERT INTO bf_mxs_service_binding (obid, created_by, service, service_type, role_name, role_href, party_name, cpa_obid) VALUES
    ('ddmd-sb-client', '01234567-0123-0123-0123-0123456789AB', 'DDMD_Messaging_Service', '*', 'Requester',
        'urn:ddmd:process#Requester', '업무 요청 시스템', 'ddmd-cpa'),
    ('ddmd-sb-center', '01234567-0123-0123-0123-0123456789AB', 'DDMD_Messaging_Service', '*', 'Responder',
        'urn:ddmd:process#Responder', '건강보험심사평가원 중계 시스템', 'ddmd-cpa');

INSERT INTO bf_mxs_action (obid, created_by, ab_id, ab_action, ab_package_id, ab_btc_nr_required,
    ab_btc_nr_rcpt_required, ab_btc_confidential, ab_btc_authenticated, ab_btc_tamper_proof,
    ab_btc_auth_required, ab_btc_ic_required, ab_btc_time2ack_rcpt, ab_btc_time2ack_acpt,
    ab_btc_time2perform, ab_btc_retry_count, service_binding_obid, parent_obid, type) VALUES
    ('ddmd-ac-client-request', '01234567-0123-0123-0123-0123456789AB', 'client_request', 'DDMD_Message_Request', 'ddmd_package',
        0, 0, 0, 0, 0, 0, 0, 'PT0S', 'PT0S', 'PT0S', 0, 'ddmd-sb-client', NULL, 1),
    ('ddmd-ac-client-response', '01234567-0123-0123-0123-0123456789AB', 'client_response', 'DDMD_Message_Response', 'ddmd_package',
        0, 0, 0, 0, 0, 0, 0, 'PT0S', 'PT0S', 'PT0S', 0, 'ddmd-sb-client', 'ddmd-ac-client-request', 0),
    ('ddmd-ac-center-request', '01234567-0123-0123-0123-0123456789AB', 'center_request', 'DDMD_Message_Request', 'ddmd_package',
        0, 0, 0, 0, 0, 0, 0, 'PT0S', 'PT0S', 'PT0S', 0, 'ddmd-sb-center', NULL, 0),
    ('ddmd-ac-center-response', '01234567-0123-0123-0123-0123456789AB', 'center_response', 'DDMD_Message_Response', 'ddmd_package',
        0, 0, 0, 0, 0, 0, 0, 'PT0S', 'PT0S', 'PT0S', 0, 'ddmd-sb-center', 'ddmd-ac-center-request', 1);

INSERT INTO bf_mxs_action_to_dc_rel (obid, created_by, delivery_channel_obid, action_obid) VALUES
    ('ddmd-rel-client-request', '01234567-0123-0123-0123-0123456789AB', 'ddmd-dc-client', 'ddmd-ac-client-request'),
    ('ddmd-rel-client-response', '01234567-0123-0123-0123-0123456789AB', 'ddmd-dc-client', 'ddmd-ac-client-response'),
    ('ddmd-rel-center-request', '01234567-0123-0123-0123-0123456789AB', 'ddmd-dc-center', 'ddmd-ac-center-request'),
    ('ddmd-rel-center-response', '01234567-0123-0123-0123-0123456789AB', 'ddmd-dc-center', 'ddmd-ac-center-response');

-- 수신한 DDMD_Message_Request 를 넘겨 받는 응용: 엔진의 예제 EbDemoApp (app_type 0 = 클래스)
INSERT INTO bf_mxs_app_performer (obid, created_by, action_obid, app_type, performer_name) VALUES
    ('ddmd-performer', '01234567-0123-0123-0123-0123456789AB', 'ddmd-ac-center-request', 0,
        'kr.co.zalsatix.mxs.samples.EbDemoApp');
